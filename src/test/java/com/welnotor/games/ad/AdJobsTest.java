/*
 * Runs the ad module end to end under Robolectric, one test per job. Each test launches the
 * manifest's launcher activity and idles the main looper so the SDK callbacks posted during
 * start-up run. It then checks the results through the layout params of the content root's
 * children and through log lines, since the SDK classes log their calls and the JS bridge logs
 * each script it would run. launch fills the shared fields content, screenHeight and screenWidth,
 * so it must run before params or the screen sizes are used.
 */
package com.welnotor.games.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** One test a job of the ad module, each starting from the launcher activity as Android does. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Scripts expected through the JS bridge: 'true' once an MREC has loaded or is shown again,
     * and 'false' after it collapses.
     */
    private static final String MREC_TRUE = "SdkManager.PlayMrecADCallback('true')";
    private static final String MREC_FALSE = "SdkManager.PlayMrecADCallback('false')";

    /**
     * Set by launch: the activity's content root, and the real display size that the banner
     * margins are computed from.
     */
    private ViewGroup content;
    private int screenHeight;
    private int screenWidth;

    /** Launches the manifest's launcher activity and lets the SDK's callbacks run. */
    private Activity launch() throws Exception {
        // Resolving the launcher from the manifest, instead of naming AppActivity, checks that the
        // manifest really starts it; the package limits the search to this app.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.welnotor.games");
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        // setup drives create, start and resume, so AppActivity.onCreate has already begun SDK
        // initialisation at this point.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main)
                .setup().get();
        // Runs the posted SDK init and ad load callbacks, so the banners are attached and loaded
        // before anything is checked.
        idle();
        content = activity.findViewById(android.R.id.content);
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the same real-metrics call as the banner code, so the expected margins match
        // exactly.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        return activity;
    }

    private static void idle() {
        // Runs every task due now on the main looper without moving the clock, so delayed retries
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> js() {
        // The bridge logs every script it would evaluate, so this is the list of JS calls in
        // order.
        return log("Cocos2dxJavascriptJavaBridge");
    }

    private static String lastJs() {
        List<String> calls = js();
        // Throws if no script has been sent yet, because the index is -1.
        return calls.get(calls.size() - 1);
    }

    private FrameLayout.LayoutParams params(int child) {
        // Children sit in the order they were added, so index 0 is the first banner created.
        return (FrameLayout.LayoutParams) content.getChildAt(child).getLayoutParams();
    }

    @Test
    public void startInitialisesSdkLoadsAdsAndShowsThreeBanners() throws Exception {
        assertTrue(launch() instanceof AppActivity);

        assertEquals(List.of("SDK initialised, mediation provider: max"), log("AppLovinSdk"));
        assertEquals(List.of("onAdLoaded: 广告加载成功"), log("MaxAD Interstitial"));
        assertTrue(RewardedAdActivity.getInstance().checkReady());
        // Three banners: the bottom one at 0, the one stacked above it at 1, and one at the top at
        // 2.
        assertEquals(3, content.getChildCount());
        int bannerHeight = params(0).height;
        assertTrue(bannerHeight > 0);
        // With a 2400 px display and 150 px banners, the top margins are 2250, 2100 and 0.
        assertEquals(screenHeight - bannerHeight, params(0).topMargin);
        assertEquals(screenHeight - 2 * bannerHeight, params(1).topMargin);
        assertEquals(0, params(2).topMargin);
        for (int i = 0; i < 3; i++) {
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params(i).width);
            assertEquals(View.VISIBLE, content.getChildAt(i).getVisibility());
        }
        // Each banner's load called showBanner once, which turned refresh on in creation order.
        assertEquals(List.of("YOUR_BANNER_AD_UNIT_ID: auto refresh on", "YOUR_BANNER2_AD_UNIT_ID: auto refresh on",
                "YOUR_BANNER3_AD_UNIT_ID: auto refresh on"), log("MaxAdView"));
    }

    @Test
    public void bannersAreHiddenByFailuresAndShownAgainByALoad() throws Exception {
        launch();
        View first = content.getChildAt(0);
        BannersAdActivity.getInstance().hideBanner();
        assertEquals(View.GONE, first.getVisibility());
        BannersAdActivity.getInstance().showBanner();
        assertEquals(View.VISIBLE, first.getVisibility());
        // Listener methods are called directly as the SDK would call them; BannersAdActivity's
        // handlers ignore the error, so null is passed.
        BannersAdActivity.getInstance().onAdLoadFailed("YOUR_BANNER_AD_UNIT_ID", null);
        assertEquals(View.GONE, first.getVisibility());
        Banner2AdActivity.getInstance().onAdDisplayFailed(null, null);
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
        Banner3AdActivity.getInstance().onAdLoadFailed("YOUR_BANNER3_AD_UNIT_ID", null);
        assertEquals(View.GONE, content.getChildAt(2).getVisibility());
        // Four offs: the explicit hideBanner plus one for each of the three failure callbacks.
        assertEquals(4, log("MaxAdView").stream().filter(msg -> msg.endsWith("auto refresh off")).count());

        BannersAdActivity.getInstance().onAdLoaded(null);
        Banner2AdActivity.getInstance().onAdLoaded(null);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
    }

    /**
     * A screen 1920 dp wide is at least 728 dp, so the adaptive size here gives banners 90 dp of
     * height.
     */
    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    public void bannersMoveBesideTheCentreLineAndIgnoreUnknownPositions() throws Exception {
        launch();
        // Position 3 puts a banner at the bottom left of the centre line and 4 puts it right of
        // the line, each class with its own width and gap: banner 2 at 3 spans centre-630 to
        // centre-10.
        Banner2AdActivity.getInstance().setBannerPosition(3);
        Banner3AdActivity.getInstance().setBannerPosition(4);
        int bannerHeight = params(1).height;
        assertEquals(620, params(1).width);
        assertEquals(screenWidth / 2 - 630, params(1).leftMargin);
        assertEquals(650, params(2).width);
        assertEquals(screenWidth / 2 + 100, params(2).leftMargin);
        assertEquals(screenHeight - bannerHeight, params(1).topMargin);
        assertEquals(screenHeight - bannerHeight, params(2).topMargin);

        Banner2AdActivity.getInstance().setBannerPosition(4);
        Banner3AdActivity.getInstance().setBannerPosition(3);
        assertEquals(screenWidth / 2 + 10, params(1).leftMargin);
        // After the swap, banner 3 at position 3 spans centre-700 to centre-50.
        assertEquals(screenWidth / 2 - 700, params(2).leftMargin);

        FrameLayout.LayoutParams before = params(2);
        // Position 5 is unknown, so the same params object stays in place and no new layout was
        // set.
        Banner3AdActivity.getInstance().setBannerPosition(5);
        assertSame(before, params(2));
    }

    @Test
    public void mrecReportsToJsAndShowsANewViewAfterACollapse() throws Exception {
        launch();
        MrecAdActivity mrec = MrecAdActivity.getInstance();
        // Before createMrec, showMrec adds no view and sends no script.
        mrec.showMrec();
        idle();
        assertEquals(3, content.getChildCount());
        assertEquals(List.of(), js());

        mrec.createMrec();
        idle();
        // Once loaded, the MREC reports 'true' to JS.
        assertEquals(List.of(MREC_TRUE), js());
        mrec.showMrec();
        idle();
        View first = content.getChildAt(3);
        FrameLayout.LayoutParams layout = params(3);
        assertEquals(300, layout.width);
        assertEquals(250, layout.height);
        assertEquals(Gravity.CENTER_HORIZONTAL, layout.gravity);
        // The view is centred, 300 by 250 px, and sits 5 px above the bottom banner: 2400 - 250 -
        // 150 - 5 = 1995.
        assertEquals(screenHeight - 250 - params(0).height - 5, layout.topMargin);
        assertEquals(View.VISIBLE, first.getVisibility());
        mrec.hideMrec();
        idle();
        assertEquals(View.GONE, first.getVisibility());
        mrec.showMrec();
        idle();
        assertEquals(View.VISIBLE, first.getVisibility());

        // A collapse reports 'false' and hides the view. The next show reports 'true', and the
        // show after that displays a new view, not the first one.
        mrec.onAdCollapsed(null);
        idle();
        assertEquals(MREC_FALSE, lastJs());
        assertEquals(View.GONE, first.getVisibility());
        mrec.showMrec();
        idle();
        assertEquals(MREC_TRUE, lastJs());
        mrec.showMrec();
        idle();
        View second = content.getChildAt(content.getChildCount() - 1);
        assertNotSame(first, second);
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void rewardedAdReportsToJsReloadsAndRetriesWithBackoff() throws Exception {
        // A fresh instance that has never loaded is not ready.
        assertFalse(new RewardedAdActivity().checkReady());
        launch();
        RewardedAdActivity rewarded = RewardedAdActivity.getInstance();
        // Showing rewards at once, so JS gets 'true'; readiness stays false until the reload
        // started by that flow runs on idle.
        rewarded.showRewardedAd();
        assertEquals(List.of("SdkManager.PlayRewardADCallback('true')"), js());
        assertFalse(rewarded.checkReady());
        idle();
        assertTrue(rewarded.checkReady());
        // Closed before the reward event fired.
        rewarded.onAdHidden(null);
        assertEquals("SdkManager.PlayRewardADCallback('false')", lastJs());
        // A failed display also reports 'false'.
        rewarded.onAdDisplayFailed(null, null);
        assertEquals("SdkManager.PlayRewardADCallback('false')", lastJs());

        // After two failures in a row, the first retry runs at exactly 2000 ms and not at 1999.
        // The second runs later but within 4000 ms, so the delays back off.
        rewarded.onAdLoadFailed("YOUR_REWARDED_AD_UNIT_ID", null);
        rewarded.onAdLoadFailed("YOUR_REWARDED_AD_UNIT_ID", null);
        assertRetriesAfter(1999, 0);
        assertRetriesAfter(1, 1);
        assertRetriesAfter(2000, 2);
        // The retried loads succeeded, so the next failure waits 2 s again.
        rewarded.onAdLoadFailed("YOUR_REWARDED_AD_UNIT_ID", null);
        assertRetriesAfter(2000, 3);
    }

    private static void assertRetriesAfter(long millis, long retries) {
        // idleFor moves the clock forward and runs the tasks due by then, so delayed retries fire
        // here; the counts add up over the whole test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Each retry logs a message that starts with 'run:' under MaxAD Rewarded.
        assertEquals(retries, log("MaxAD Rewarded").stream().filter(msg -> msg.startsWith("run:")).count());
    }
}
