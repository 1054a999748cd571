/*
 * Shows an interstitial ad through one shared instance. show_ad switches to the UI thread, creates
 * a new InterstitialAd with a listener and starts loading it. The listener shows the ad as soon as
 * it is ready and moves state from 1 (loading) to 2 (shown), then back to 0 on click, close or
 * failure. The fail and close hooks set by callers each run at most once and are cleared after
 * running.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class Ad_interst implements Ad_Interface {
    static Ad_interst _interface;

    public static Ad_interst get_interface() {
        if (_interface == null) {
            _interface = new Ad_interst();
        }
        return _interface;
    }

    @Override
    public String get_ad_id() {
        return Mapplication.INTERST_ID;
    }

    @Override
    public void init_ad(AppActivity app) {
        String ad_id = get_ad_id();
        if (ad_id == null) {
            return;
        }
    }

    @Override
    public void show_ad(AppActivity app) {
        String ad_id = get_ad_id();
        if (ad_id == null) {
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show_interst(app);
            }
        });
    }

    @Override
    public void close_ad(AppActivity app) {

    }

    /**
     * onAdShow clears the fail hook without running it, so failures after the ad appears do not
     * trigger it.
     */
    Runnable _fail_event;
    Runnable _close_event;

    @Override
    public void set_fail_event(Runnable run_fail) {
        _fail_event = run_fail;
    }

    private void do_fail_event() {
        if (_fail_event != null) {
            _fail_event.run();
            _fail_event = null;
        }
    }

    @Override
    public void set_close_event(Runnable run_event) {
        _close_event = run_event;
    }

    private void do_close_event() {
        if (_close_event != null) {
            _close_event.run();
            _close_event = null;
        }
    }

    @Override
    public int get_state() {
        return state;
    }

    int state = 0;


    private InterstitialAd mInterstitialAd;

    private void show_interst(AppActivity activity) {
        // Every show request creates a new ad object with a new listener.
        mInterstitialAd = new InterstitialAd(activity, get_ad_id());
        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdShow() {
                Log.v("qrj", "Interst onAdShow");
                state = 2;
                _fail_event = null;
            }

            @Override
            public void onAdFailed(int i, String s) {
                Log.v("qrj", "Interst onAdFailed" + s);
                // The ad is destroyed and dropped before the fail hook runs, so the next show
                // starts from a fresh object.
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroyAd();
                    mInterstitialAd = null;
                }
                do_fail_event();
                state = 0;
            }

            @Override
            public void onAdClick() {
                Log.v("qrj", "Interst onAdClick");
                state = 0;
            }

            @Override
            public void onAdReady() {
                Log.v("qrj", "Interst onAdReady");
                // The ad is shown as soon as it is ready, so callers need no separate show step.
                mInterstitialAd.showAd();
            }

            @Override
            public void onAdClose() {
                Log.v("qrj", "Interst onAdClose");
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroyAd();
                    mInterstitialAd = null;
                }
                do_close_event();
                state = 0;
            }

            @Override
            public void onAdFailed(String s) {
                Log.v("qrj", "Interst onAdFailed" + s);
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroyAd();
                    mInterstitialAd = null;
                }
                do_fail_event();
                state = 0;
            }
        });
        mInterstitialAd.loadAd();
        // state becomes 1 after loadAd has been called; onAdShow later sets it to 2.
        state = 1;
    }
}
