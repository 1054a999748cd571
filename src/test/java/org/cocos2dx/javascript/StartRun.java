/*
 * Plays the JS game's calls in one fixed order (banner, interstitial, video, a video with no ad,
 * more games, back key) and prints the three slot states after each step. Before each line it
 * prints any log lines written since the previous print. It runs as a JUnit test only so that
 * Robolectric can build the app, and it asserts nothing.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The start command (see README), not a test: Robolectric starts the app from its manifest, then
 * this plays the JS game's part and prints what came back. Run: mvn -B test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    /**
     * Index of the first ShadowLog entry not yet printed; it only grows, so each print shows only
     * new log lines.
     */
    private int printed;

    @Test
    public void run() {
        print("app started: " + RuntimeEnvironment.getApplication().getClass().getName());
        AppActivity activity = AppActivityTest.start();
        print("AppActivity created");
        AppActivity.show_banner();
        idle();
        print("show_banner: " + states());
        AppActivity.close_banner();
        print("close_banner: " + states());
        AppActivity.show_interst();
        idle();
        print("show_interst: " + states());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        print("interstitial dismissed: " + states());
        AppActivity.show_video();
        idle();
        print("show_video: " + states());
        // Moving the clock on by VIDEO_MS lets the play-through task fire before the dismissal, so
        // this run earns the reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardVideoAd.VIDEO_MS));
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        print("video played through and dismissed: " + states());
        // The no-ad switch stays on for the rest of the run, so this show_video is refused and the
        // toast text is printed with it.
        MobAdManager.getInstance().setNoAd(true);
        AppActivity.show_video();
        idle();
        print("show_video with no ad: " + states() + ", toast " + ShadowToast.getTextOfLatestToast());
        AppActivity.more_game();
        print("more_game");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        print("back key: activity finishing " + activity.isFinishing());
    }

    private static String states() {
        // Gives the states in the order banner, interstitial, video, in the form "states: banner
        // 2, interstitial 0, video 0".
        return "states: banner " + Ad_banner.get_interface().get_state() + ", interstitial "
                + Ad_interst.get_interface().get_state() + ", video "
                + Ad_RewardVideo.get_interface().get_state();
    }

    private void print(String what) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // The loop has no initialiser, so it resumes from printed and leaves it at logs.size() for
        // the next call.
        for (; printed < logs.size(); printed++) {
            System.out.println("  [" + logs.get(printed).tag + "] " + logs.get(printed).msg);
        }
        System.out.println(what);
    }
}
