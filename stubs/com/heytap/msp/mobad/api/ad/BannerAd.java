/*
 * Stand-in for the OPPO ads SDK's banner (see MobAdManager). Its view is a plain orange bar;
 * the player clicking it closes the banner.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd extends StandInAd {
    private final View adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
        adView = new View(activity);
        adView.setBackgroundColor(Color.rgb(255, 140, 0));
        adView.setMinimumHeight(150);
        adView.setOnClickListener(view -> later(() -> listener.onAdClose(), 0));
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        if (!refused(listener::onAdFailed)) {
            later(listener::onAdReady, 0);
            later(listener::onAdShow, 0);
        }
    }
}
