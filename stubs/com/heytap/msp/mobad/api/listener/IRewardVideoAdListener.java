/*
 * Stand-in for the OPPO ads SDK's rewarded-video listener (see MobAdManager).
 */
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick(long ms);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long ms);

    void onReward(Object... objects);

    void onLandingPageOpen();

    void onLandingPageClose();
}
