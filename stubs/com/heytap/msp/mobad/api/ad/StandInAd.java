/*
 * Part of the OPPO ads SDK stand-in (see MobAdManager): what its three ads share. Listener calls
 * come later on the main looper, and none once the ad is destroyed.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.MobAdManager;

abstract class StandInAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    final String posId;
    private boolean destroyed;

    StandInAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /** Tells failed how a load fails and returns true, or returns false when there is an ad. */
    boolean refused(Failed failed) {
        String refusal = MobAdManager.getInstance().refusal(posId);
        Log.i("MobAdManager", "load " + getClass().getSimpleName() + " " + posId + ": "
                + (refusal == null ? "an ad" : refusal));
        if (refusal != null) {
            later(() -> failed.onAdFailed(-1, refusal), 0);
        }
        return refusal != null;
    }

    void later(Runnable call, long delayMs) {
        main.postDelayed(() -> {
            if (!destroyed) {
                call.run();
            }
        }, delayMs);
    }

    /** The ad as a plain dialog; the player dismissing it runs onDismiss. */
    AlertDialog showDialog(String text, Runnable onDismiss) {
        return new AlertDialog.Builder(context).setMessage(text)
                .setOnDismissListener(dialog -> later(onDismiss, 0)).show();
    }

    public void destroyAd() {
        destroyed = true;
    }

    interface Failed {
        void onAdFailed(int code, String msg);
    }
}
