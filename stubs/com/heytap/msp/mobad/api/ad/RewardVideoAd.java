/*
 * Stand-in for the OPPO ads SDK's rewarded video (see MobAdManager), shown as a plain dialog.
 * The video plays through after VIDEO_MS; the player may dismiss it at any time.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends StandInAd {
    public static final long VIDEO_MS = 15000;
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        // Unlike the real SDK, which gives up on a load once fetchTimeout passes, this stub only
        // logs the value and never times a load out.
        Log.i("MobAdManager", "fetch timeout " + params.fetchTimeout + " ms");
        if (!refused(listener::onAdFailed)) {
            later(() -> {
                ready = true;
                listener.onAdSuccess();
            }, 0);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        long start = SystemClock.uptimeMillis();
        AlertDialog dialog = showDialog("Rewarded video",
                () -> listener.onVideoPlayClose(SystemClock.uptimeMillis() - start));
        later(listener::onVideoPlayStart, 0);
        later(() -> {
            if (dialog.isShowing()) {
                listener.onReward();
                listener.onVideoPlayComplete();
            }
        }, VIDEO_MS);
    }
}
