/*
 * Shows a banner ad pinned to the bottom of the screen, through one shared instance. init_ad must
 * run first, because it adds the hidden full-width container that show and close use later.
 * show_ad sets state to 1 and loads a new BannerAd on the UI thread. When the SDK reports the ad
 * ready, the banner is made visible and state becomes 2, unless close_ad has reset state to 0 in
 * the meantime, in which case the ad is destroyed instead. Failure and close events reset state to
 * 0 and run hooks that are cleared after one run.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class Ad_banner implements Ad_Interface {

    static Ad_banner _interface;

    public static Ad_banner get_interface() {
        if (_interface == null) {
            _interface = new Ad_banner();
        }
        return _interface;
    }

    @Override
    public String get_ad_id() {
        return Mapplication.BANNER_ID;
    }

    @Override
    public void init_ad(AppActivity activity) {
        String ad_id = get_ad_id();
        if (ad_id == null) {
            return;
        }
        init_banner_layout(activity);
    }

    @Override
    public void show_ad(AppActivity activity) {
        String ad_id = get_ad_id();
        if (ad_id == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                begin_banner(activity);
            }
        });
    }

    @Override
    public void close_ad(AppActivity activity) {
        String ad_id = get_ad_id();
        if (ad_id == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                close_banner();
            }
        });
    }

    /**
     * Each hook runs at most once and is then set to null. onAdShow and onAdReady clear the fail
     * hook without running it.
     */
    Runnable _fail_event;
    Runnable _close_event;

    @Override
    public void set_fail_event(Runnable run_event) {
        _fail_event = run_event;
    }

    public void do_fail_event() {
        if (_fail_event != null) {
            _fail_event.run();
            _fail_event = null;
        }
    }

    @Override
    public void set_close_event(Runnable run_event) {
        _close_event = run_event;
    }

    public void do_close_event() {
        if (_close_event != null) {
            _close_event.run();
            _close_event = null;
        }
    }

    @Override
    public int get_state() {
        return state;
    }

    /**
     * 0 means idle or closed, 1 loading, 2 visible. disp_banner relies on the value 1 to tell a
     * live request from one that close_banner cancelled.
     */
    int state = 0;


    private LinearLayout adMiniLayout;

    private void init_banner_layout(Activity activity) {
        // The outer vertical layout sits at the bottom centre, with full width and content height.
        // It stays invisible until an ad is ready.
        adMiniLayout = new LinearLayout(activity);
        adMiniLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        activity.addContentView(adMiniLayout, params);
        // This placeholder child is removed when load_banner_ad calls removeAllViews to attach an
        // ad view.
        LinearLayout botlayout = new LinearLayout(activity);
        botlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        adMiniLayout.addView(botlayout);
        adMiniLayout.setVisibility(View.INVISIBLE);
    }


    private BannerAd mBannerAd;

    private void load_banner_ad(Activity activity) {
        Log.e("qrj", "bannber INIT");
        // Any earlier banner is destroyed before a new one is created, so at most one BannerAd is
        // held.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        mBannerAd = new BannerAd(activity, get_ad_id());
        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdShow() {
                Log.e("qrj", "bannber onAdShow");
                _fail_event = null;
            }

            @Override
            public void onAdFailed(int i, String s) {
                Log.e("qrj", "bannber err :" + i + " --- " + s);
                // The ad is released before the fail hook runs, so the hook sees mBannerAd as
                // null.
                if (mBannerAd != null) {
                    mBannerAd.destroyAd();
                    mBannerAd = null;
                }
                do_fail_event();
                state = 0;
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdReady() {
                Log.e("qrj", "bannber onAdReady");
                disp_banner();
                _fail_event = null;
            }

            @Override
            public void onAdClose() {
                Log.e("qrj", "bannber onAdClose");
                if (mBannerAd != null) {
                    mBannerAd.destroyAd();
                    mBannerAd = null;
                }
                do_close_event();
                state = 0;
            }

            @Override
            public void onAdFailed(String s) {
                Log.e("qrj", "bannber err :" + s);
                if (mBannerAd != null) {
                    mBannerAd.destroyAd();
                    mBannerAd = null;
                }
                do_fail_event();
                state = 0;
            }
        });
        // The ad view is attached hidden before loading, and disp_banner makes it visible once
        // onAdReady fires. If the SDK returns no view, the container keeps its current children.
        View adView = mBannerAd.getAdView();
        if (adView != null) {
            adMiniLayout.removeAllViews();
            adMiniLayout.addView(adView);
            adView.setVisibility(View.INVISIBLE);
        }
        mBannerAd.loadAd();
    }

    private void disp_banner() {
        // Example: show_ad sets state to 1, then close_ad sets it to 0 before onAdReady arrives.
        // This check then fails, and the late ad is destroyed instead of shown.
        if (state == 1) {
            View _view = mBannerAd.getAdView();
            if (_view != null) {
                _view.setVisibility(View.VISIBLE);
                adMiniLayout.setVisibility(View.VISIBLE);
                state = 2;
            }
        } else {
            if (mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }
        }
    }


    private void begin_banner(Activity activity) {
        // state is set before loading so that disp_banner can tell a current request from a
        // cancelled one.
        state = 1;
        load_banner_ad(activity);
    }

    private void close_banner() {
        // The container is hidden first, so it ends up hidden even when no ad exists and the
        // method returns early.
        state = 0;
        adMiniLayout.setVisibility(View.INVISIBLE);
        if (mBannerAd == null) {
            return;
        }
        View _view = mBannerAd.getAdView();
        if (_view != null) {
            _view.setVisibility(View.INVISIBLE);
        }
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
        adMiniLayout.removeAllViews();
    }
}
