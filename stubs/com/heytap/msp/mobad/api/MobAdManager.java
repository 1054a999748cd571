/*
 * Stand-in for the OPPO ads SDK, an ad service that can't be had here. init keeps the app id;
 * a load fails before init, for an empty position id, or while the switch setNoAd, off at each
 * app start and set only by a test or a run, says there is no ad to give.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final MobAdManager instance = new MobAdManager();
    private String appId;
    private boolean noAd;

    public static MobAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitParams params) {
        this.appId = appId;
        noAd = false;
        Log.i("MobAdManager", "init, app id " + appId + ", debug " + params.debug + ", "
                + context.getPackageName());
    }

    public void setNoAd(boolean noAd) {
        this.noAd = noAd;
    }

    /** Why a load for posId gives no ad, or null when it gives one. */
    public String refusal(String posId) {
        if (appId == null) {
            return "ads sdk not initialised";
        }
        if (posId == null || posId.isEmpty()) {
            return "empty position id";
        }
        return noAd ? "no ad to give" : null;
    }
}
