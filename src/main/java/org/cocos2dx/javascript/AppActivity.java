/*
 * Connects the JS game to Android: onCreate keeps the running activity in a static field, sets up
 * Platform and initialises the three ad slots, and the static methods then pass JS requests to
 * those slot singletons or to Platform. Toasts are posted to the UI thread and replies to JS to
 * the GL thread, each wrapped in a Runnable.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. The JS game reaches the Java side through the static methods below.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and read by every static method below, so those methods depend on an
     * activity having been created; a later onCreate replaces it.
     */
    private static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        Platform.onInit(this);
        // The banner needs its container before show_ad or close_ad.
        Ad_banner.get_interface().init_ad(this);
        Ad_interst.get_interface().init_ad(this);
        Ad_RewardVideo.get_interface().init_ad(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not run and leaving
        // goes through Platform.onExit instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Platform.onExit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //---------------- called from JS ----------------

    public static void show_banner() {
        Ad_banner.get_interface().show_ad(app);
    }

    public static void close_banner() {
        Ad_banner.get_interface().close_ad(app);
    }

    public static void show_interst() {
        Ad_interst.get_interface().show_ad(app);
    }

    public static void show_video() {
        Ad_RewardVideo.get_interface().show_ad(app);
    }

    public static void more_game() {
        Platform.moreGame(app);
    }

    public static void show_toast(final String msg) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    //---------------- calls to JS ----------------

    public static void callJs_video_end(final boolean result) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // A boolean concatenates as true or false, so callJs_video_end(true) evaluates the
                // script video_end(true).
                Cocos2dxJavascriptJavaBridge.evalString("video_end(" + result + ")");
            }
        });
    }
}
