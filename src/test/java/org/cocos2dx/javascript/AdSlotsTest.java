/*
 * Drives each ad slot through AppActivity's static methods, as the JS game would, and checks the
 * slot's state number, the view or dialog it shows, and the fail and close events it fires. The ad
 * classes deliver their callbacks later on the main looper, so most steps call idle() before
 * checking their effects. MobAdManager.setNoAd(true) makes later loads fail, which is how the
 * failure cases are produced.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.idle;
import static org.cocos2dx.javascript.AppActivityTest.lastJsCall;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The three ad slots, reached as the JS game reaches them, through AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    /**
     * AtomicInteger lets a method reference act as the Runnable for set_fail_event and
     * set_close_event while the count stays readable from the test.
     */
    private final AtomicInteger failEvents = new AtomicInteger();
    private final AtomicInteger closeEvents = new AtomicInteger();

    private void watch(Ad_Interface slot) {
        slot.set_fail_event(failEvents::incrementAndGet);
        slot.set_close_event(closeEvents::incrementAndGet);
    }

    /**
     * Relies on the banner's container being the last child added to the content frame when
     * init_ad ran.
     */
    private static ViewGroup bannerContainer(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerShowsClosesAndIsClosedByThePlayer() {
        AppActivity activity = start();
        Ad_banner banner = Ad_banner.get_interface();
        watch(banner);
        AppActivity.show_banner();
        idle();
        ViewGroup container = bannerContainer(activity);
        // State 2 appears only after idle() lets BannerAd's queued onAdReady and onAdShow run, and
        // the ad view is then the container's first child.
        assertEquals(2, banner.get_state());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());

        // close_banner takes effect without idle(): the state is 0, the container is hidden and
        // the ad view has been removed.
        AppActivity.close_banner();
        assertEquals(0, banner.get_state());
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        AppActivity.show_banner();
        idle();
        // Clicking BannerAd's view posts onAdClose. The close count ends at 1, so the earlier
        // close_banner did not run the close event; only the player's click did.
        container.getChildAt(0).performClick();
        idle();
        assertEquals(1, closeEvents.get());
        assertEquals(0, banner.get_state());
    }

    @Test
    public void bannerArrivingAfterCloseIsNotShown() {
        // close_banner runs before idle(), while the load callbacks are still queued, so this
        // checks that their later arrival neither shows nor re-adds the banner.
        AppActivity activity = start();
        AppActivity.show_banner();
        AppActivity.close_banner();
        idle();
        assertEquals(0, Ad_banner.get_interface().get_state());
        assertEquals(View.INVISIBLE, bannerContainer(activity).getVisibility());
        assertEquals(0, bannerContainer(activity).getChildCount());
    }

    @Test
    public void failedBannerRunsTheFailEventOnce() {
        start();
        MobAdManager.getInstance().setNoAd(true);
        watch(Ad_banner.get_interface());
        AppActivity.show_banner();
        idle();
        AppActivity.show_banner();
        idle();
        // Two refused loads count just one fail event, and the slot is back at 0.
        assertEquals(1, failEvents.get());
        assertEquals(0, Ad_banner.get_interface().get_state());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        start();
        Ad_interst interst = Ad_interst.get_interface();
        watch(interst);
        AppActivity.show_interst();
        // State 1 holds between show_interst and the queued onAdReady; after idle() the slot is at
        // 2 and the dialog is up.
        assertEquals(1, interst.get_state());
        idle();
        assertEquals(2, interst.get_state());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Dismissing the dialog posts onAdClose, so idle() must run before the close event and
        // state 0 can be seen.
        ad.dismiss();
        idle();
        assertEquals(1, closeEvents.get());
        assertEquals(0, interst.get_state());

        // The same slot is reused after its close. The fail counter was still 0, so 1 means
        // exactly one refused load.
        MobAdManager.getInstance().setNoAd(true);
        watch(interst);
        AppActivity.show_interst();
        idle();
        assertEquals(1, failEvents.get());
        assertEquals(0, interst.get_state());
    }

    @Test
    public void videoRewardsThenCloses() {
        start();
        Ad_RewardVideo video = Ad_RewardVideo.get_interface();
        watch(video);
        AppActivity.show_video();
        assertEquals(1, video.get_state());
        idle();
        assertEquals(2, video.get_state());
        // idleFor moves the looper clock on by VIDEO_MS (15000 ms), so RewardVideoAd's
        // play-through task runs while the dialog is still showing and JS is told true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardVideoAd.VIDEO_MS));
        assertEquals("video_end(true)", lastJsCall());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // Closing the dialog after the reward still sends video_end(false) as the latest script.
        assertEquals("video_end(false)", lastJsCall());
        assertEquals(1, closeEvents.get());
        assertEquals(0, video.get_state());
    }

    @Test
    public void failedVideoTellsJsFalseAndShowsToast() {
        start();
        MobAdManager.getInstance().setNoAd(true);
        Ad_RewardVideo video = Ad_RewardVideo.get_interface();
        watch(video);
        AppActivity.show_video();
        idle();
        // A refused video load sends video_end(false) to JS, counts one fail event and shows the
        // no-ad toast.
        assertEquals("video_end(false)", lastJsCall());
        assertEquals(1, failEvents.get());
        assertEquals("暂无广告,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, video.get_state());
    }
}
