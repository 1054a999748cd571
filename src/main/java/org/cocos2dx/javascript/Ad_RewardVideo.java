/*
 * Plays a rewarded video ad through one shared instance, creating a fresh RewardVideoAd on every
 * show_ad call and playing it as soon as it finishes loading. show_ad switches to the UI thread,
 * builds the ad with its listener, then starts the load. The listener reports each outcome to the
 * JavaScript side through AppActivity.callJs_video_end and updates state, which is 0 when idle, 1
 * while loading and 2 once playback starts. The fail and close hooks each fire at most once and
 * are then cleared.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.widget.Toast;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class Ad_RewardVideo implements Ad_Interface {
    static Ad_RewardVideo _interface;

    /**
     * Creates the instance lazily, so every caller gets the same object and shares the hooks and
     * state below.
     */
    public static Ad_RewardVideo get_interface(){
        if(_interface == null){
            _interface = new Ad_RewardVideo();
        }
        return _interface;
    }
    @Override
    public String get_ad_id() {
        return Mapplication.VIDEO_ID;
    }
    @Override
    public void init_ad(AppActivity app) {
        String ad_id = get_ad_id();
        if(ad_id == null){
            return;
        }
    }
    @Override
    public void show_ad(AppActivity app) {
        String ad_id = get_ad_id();
        if(ad_id == null){
            return;
        }
        // init_videoAd must run before load_videoAd, because load_videoAd calls loadAd on the
        // mRewardVideoAd that init_videoAd creates.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init_videoAd(app);
                load_videoAd();
            }
        });
    }
    @Override
    public void close_ad(AppActivity app) {

    }

    /**
     * Callers set these hooks before show_ad. do_fail_event and do_close_event run a hook and then
     * null it, so a hook set once fires at most once.
     */
    Runnable _fail_event = null;
    Runnable _close_event = null;
    public void set_fail_event(Runnable run_fail){
        _fail_event = run_fail;
    }
    private void do_fail_event(){
        if(_fail_event != null){
            _fail_event.run();
            _fail_event = null;
        }
    }
    public void set_close_event(Runnable run_event){
        _close_event = run_event;
    }
    public void do_close_event(){
        if(_close_event != null){
            _close_event.run();
            _close_event = null;
        }
    }
    @Override
    public int get_state(){
        return state;
    }
    int state = 0;


    private RewardVideoAd mRewardVideoAd;
    private void init_videoAd(AppActivity activity) {
        // The previous ad is destroyed before it is replaced, so only one RewardVideoAd is held at
        // a time.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        mRewardVideoAd = new RewardVideoAd(activity, get_ad_id(), new IRewardVideoAdListener() {
            @Override
            public void onReward(Object... objects) {
                // This is the only place true is sent to JavaScript; failures, play errors and
                // closing all send false.
                AppActivity.callJs_video_end(true);
            }

            @Override
            public void onAdSuccess() {
                // Playback starts right after loading, but only if the SDK reports the ad ready;
                // otherwise state stays at 1.
                if (mRewardVideoAd.isReady()) {
                    mRewardVideoAd.showAd();
                }
            }

            @Override
            public void onAdFailed(String s) {
                Log.v("qrj", "onAdFailed : " + s);
                AppActivity.callJs_video_end(false);
                do_fail_event();
                state = 0;
            }

            @Override
            public void onAdFailed(int i, String s) {
                Log.v("qrj", "onAdFailed : " + i + "  " + "\n" + s);
                AppActivity.callJs_video_end(false);
                do_fail_event();
                Toast.makeText(activity,"暂无广告,请稍后再试",Toast.LENGTH_LONG).show();
                state = 0;
            }

            @Override
            public void onAdClick(long l) {
                state = 0;
            }

            @Override
            public void onVideoPlayStart() {
                state = 2;
                // Clearing the fail hook once a video starts means a later onVideoPlayError cannot
                // run it.
                _fail_event = null;
            }

            @Override
            public void onVideoPlayComplete() {
                state = 0;
            }

            @Override
            public void onVideoPlayError(String s) {
                Log.v("qrj", "onVideoPlayError : " + s);
                AppActivity.callJs_video_end(false);
                do_fail_event();
                Toast.makeText(activity,"暂无广告,请稍后再试",Toast.LENGTH_LONG).show();
                state = 0;
            }

            @Override
            public void onVideoPlayClose(long l) {
                AppActivity.callJs_video_end(false);
                state = 0;
                do_close_event();
            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {
                state = 0;
            }
        });
    }
    private void load_videoAd() {
        // The fetch timeout is 3000 ms, which is 3 seconds. state becomes 1 only after loadAd has
        // been called.
        RewardVideoAdParams params = new RewardVideoAdParams.Builder().setFetchTimeout(3000L).build();
        mRewardVideoAd.loadAd(params);
        state = 1;
    }
}
