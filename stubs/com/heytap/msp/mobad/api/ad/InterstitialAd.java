/*
 * Stand-in for the OPPO ads SDK's interstitial (see MobAdManager), shown as a plain dialog.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends StandInAd {
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (!refused(listener::onAdFailed)) {
            later(listener::onAdReady, 0);
        }
    }

    public void showAd() {
        showDialog("Interstitial ad", listener::onAdClose);
        later(listener::onAdShow, 0);
    }
}
