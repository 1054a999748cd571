/*
 * Starts the app with Robolectric and checks start-up, the player's sign-in and real-name outcome,
 * the back key, more games and the JS bridge. It does this by reading the log lines, toasts and
 * scripts the SDK classes record. Its static helpers start, idle, logged and lastJsCall are also
 * used by AdSlotsTest and StartRun.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.nearme.game.sdk.GameCenterSDK;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The app as Robolectric starts it from the manifest: start, player session, bridge to JS. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * setup() takes the activity through create, start and resume, and the following idle() runs
     * the queued sign-in callbacks, so the session outcome is settled when this returns.
     */
    static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs only tasks already due on the main looper; delayed ones such as the video play-through
     * need idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches a substring of any message logged under that tag during this test.
     */
    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Throws IndexOutOfBoundsException when no script has been evaluated yet.
     */
    static String lastJsCall() {
        List<String> evaluated = Cocos2dxJavascriptJavaBridge.evaluated;
        return evaluated.get(evaluated.size() - 1);
    }

    @Test
    public void appStartInitialisesEachSdk() {
        // start() is not called here, because the application, and with it the SDK initialisation,
        // is created before each test method runs.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Mapplication);
        assertTrue(logged("GameCenterSDK", "app secret " + Mapplication.APP_SECRET));
        assertTrue(logged("MobAdManager", "app id " + Mapplication.APP_ID + ", debug true"));
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void verifiedAdultLogsInAndPlaysOn() {
        AppActivity activity = start();
        assertTrue(logged("GameCenterSDK", "user info of player given"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void realNameCheckInProgressPlaysOn() {
        // Set after the application has initialised GameCenterSDK but before start(), so the
        // sign-in done by the activity sees this account.
        GameCenterSDK.setAccount("player", true, GameCenterSDK.VERIFYING);
        assertFalse(start().isFinishing());
    }

    @Test
    public void failedRealNameCheckOrLoginEndsTheGame() {
        GameCenterSDK.setAccount("player", true, GameCenterSDK.VERIFY_FAILED);
        assertTrue(start().isFinishing());
        assertEquals("实名认证失败,即将退出游戏", ShadowToast.getTextOfLatestToast());

        // canLogin false makes doLogin refuse, which ends the game with the login-failure toast.
        GameCenterSDK.setAccount("player", false, 30);
        assertTrue(start().isFinishing());
        assertEquals("登录失败,即将退出游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyExitsThroughTheGameCenter() {
        AppActivity activity = start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit step answers through a posted callback, so the activity is still running until
        // idle() delivers it.
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGamesOpensTheGameCenterPage() {
        start();
        AppActivity.more_game();
        assertTrue(logged("GameCenterSDK", "more-games page opened"));
    }

    @Test
    public void bridgeTellsJsAndShowsToasts() {
        start();
        AppActivity.callJs_video_end(true);
        idle();
        assertEquals("video_end(true)", lastJsCall());
        AppActivity.show_toast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
