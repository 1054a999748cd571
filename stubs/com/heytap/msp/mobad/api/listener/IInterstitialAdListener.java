/*
 * Stand-in for the OPPO ads SDK's listener of the same name (see MobAdManager).
 */
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdReady();

    void onAdClose();
}
