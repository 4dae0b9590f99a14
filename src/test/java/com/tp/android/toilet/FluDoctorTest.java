/*
 * Robolectric tests for the FluDoctor activity, run against the SDK stubs. The shadows record
 * whatever would reach the native game in toGame, and the stubs log each SDK call, so logged can
 * count calls. start() fakes a GL ES 2.0 device and launches the activity before every test. The
 * main looper is paused, so posted work runs only when a test calls idle, which also advances the
 * clock for timed behaviour.
 */
package com.tp.android.toilet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.cocos2d.diguo.template.DDJni;
import com.cocos2d.diguo.template.PubShareService;
import com.g6677.spread.data.GSpreadNormalDO;
import com.g6677.spread.data.GSpreadRewardDownloadDO;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Without these shadows the native methods would throw UnsatisfiedLinkError, because the JVM has
 * no native library loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FluDoctorTest.ShadowDDJni.class, FluDoctorTest.ShadowPubShareService.class})
public class FluDoctorTest {
    /** What reached the native game. */
    static final List<String> toGame = new ArrayList<>();

    @Implements(DDJni.class)
    public static class ShadowDDJni {
        @Implementation
        protected static void removeAD() {
            toGame.add("removeAD");
        }
    }

    @Implements(PubShareService.class)
    public static class ShadowPubShareService {
        @Implementation
        protected void didReceiveRewardResponse(boolean success, String iconUrl, String appName,
                String appAddress, String appId, String appLocalUrl) {
            toGame.add(String.join(" ", "" + success, iconUrl, appName, appAddress, appId,
                    appLocalUrl));
        }

        @Implementation
        protected void didFailToReceiveRewardResponse() {
            toGame.add("failed");
        }
    }

    private ActivityController<FluDoctor> controller;
    private FluDoctor activity;

    /** Launches FluDoctor on a device that reports OpenGL ES 2.0. */
    @Before
    public void start() {
        // toGame is static and outlives each test instance, so the previous test's entries must be
        // removed first.
        toGame.clear();
        ConfigurationInfo info = new ConfigurationInfo();
        // The high 16 bits hold the major version and the low 16 bits the minor, so 0x20000 is
        // 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(info);
        // setup() runs create, start, postCreate and resume, then makes the activity visible, so
        // launch-time SDK calls are already logged.
        controller = Robolectric.buildActivity(FluDoctor.class).setup();
        activity = controller.get();
        // Runs the work the launch posted, such as the stub interstitial's load, which completes
        // only on a looper turn.
        idle(0);
    }

    private static void idle(long seconds) {
        // Advances the paused main looper's clock and runs every task due by then; 0 runs only the
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static long logged(String tag, String msg) {
        // A message must match exactly, and each stub call logs one entry, so the count is the
        // number of calls.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    // Each banner must touch the parent's right edge and either its top or its bottom; a 50-pixel
    // banner in a 480-pixel parent must start at 430.
    private static void assertCorner(boolean top, View... banners) {
        for (View banner : banners) {
            View parent = (View) banner.getParent();
            assertEquals(top ? 0 : parent.getHeight() - banner.getHeight(), banner.getTop());
            assertEquals(parent.getWidth(), banner.getRight());
        }
    }

    @Test
    public void startShowsTheGlViewUnderBothBanners() {
        assertFalse(activity.isFinishing());
        // The Cocos2dxActivity stub's FrameLayout holds the GL view as child 0 and, as child 1,
        // the layer the activity added for its banners.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
        Object chooser = getField((Cocos2dxGLSurfaceView) frame.getChildAt(0), "mEGLConfigChooser");
        List<Object> sizes = new ArrayList<>();
        for (String color : new String[] {"Red", "Green", "Blue", "Alpha", "Depth", "Stencil"}) {
            sizes.add(getField(chooser, "m" + color + "Size"));
        }
        // The values are read in the order red, green, blue, alpha, depth, stencil, so the
        // activity must ask for RGB565 colour, no alpha, 16-bit depth and 8-bit stencil.
        assertEquals(Arrays.asList(5, 6, 5, 0, 16, 8), sizes);
        assertSame(frame.getChildAt(1), activity.adView.getParent());
        assertSame(frame.getChildAt(1), activity.imbanner.getParent());
        assertSame(activity, PubShareService.getInstance().getGameHandler());
        assertEquals(1, logged("Chartboost",
                "startWithAppId YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE"));
        assertTrue(((InterstitialAd) getField(activity, "interstitial")).isLoaded());
        assertTrue(toGame.contains("removeAD"));
    }

    @Test
    public void startFinishesWithoutOpenGlEs2() {
        toGame.clear();
        shadowOf(activity.getSystemService(ActivityManager.class))
                .setDeviceConfigurationInfo(new ConfigurationInfo());
        assertTrue(Robolectric.buildActivity(FluDoctor.class).setup().get().isFinishing());
        assertFalse(toGame.contains("removeAD"));
    }

    @Test
    @Config(qualifiers = "tvdpi")
    public void bannersSitTopRightWithInmobiAt320x50Dp() {
        assertCorner(true, activity.adView, activity.imbanner);
        // 320x50 dp at density 1.33125 is 426x66.56 pixels, rounded to 426x67.
        assertEquals(426, activity.imbanner.getWidth());
        assertEquals(67, activity.imbanner.getHeight());
    }

    @Test
    public void setADLayoutUpMovesBothBanners() {
        activity.setADLayoutUp(false);
        idle(0);
        assertCorner(false, activity.adView, activity.imbanner);
        // At the default mdpi density one dp is one pixel, so 320x50 dp stays 320x50 pixels.
        assertEquals(320, activity.adView.getWidth());
        assertEquals(50, activity.imbanner.getHeight());

        activity.setADLayoutUp(true);
        idle(0);
        assertCorner(true, activity.adView, activity.imbanner);
    }

    @Test
    public void showInmobiSwitchesToAdmobAfterTwoSecondsUnlessHidden() {
        activity.showAD(false);
        assertEquals(View.INVISIBLE, activity.adView.getVisibility());
        activity.showInmobi(true);
        assertEquals(View.VISIBLE, activity.imbanner.getVisibility());
        idle(2);
        assertEquals(View.INVISIBLE, activity.imbanner.getVisibility());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());

        activity.showAD(false);
        activity.showInmobi(true);
        // Hiding InMobi within the two seconds cancels the switch, so the AdMob banner stays
        // hidden.
        activity.showInmobi(false);
        idle(2);
        assertEquals(View.INVISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void interstitialsFallBackToEachOtherAndAreCachedAgain() {
        InterstitialAd admob = getField(activity, "interstitial");
        // The loaded AdMob ad is shown, and the stub closes it at once and clears loaded.
        activity.showAdmobInterstritial();
        assertFalse(admob.isLoaded());
        // The field is read again because the close may have replaced the ad; a load was requested
        // after the show, and idle(0) completes it.
        admob = getField(activity, "interstitial");
        idle(0);
        assertTrue(admob.isLoaded());

        // With no AdMob ad loaded, the held Chartboost ad is shown instead.
        activity.showAdmobInterstritial();
        // The call above spent the reloaded AdMob ad, so this call finds none loaded and falls
        // back to Chartboost.
        activity.showAdmobInterstritial();
        assertEquals(1, logged("Chartboost", "showInterstitial Game Screen"));

        // With no Chartboost ad held, AdMob's is shown, and a Chartboost ad is held again.
        idle(0);
        admob = getField(activity, "interstitial");
        activity.showChartboost();
        assertFalse(admob.isLoaded());
        assertTrue(Chartboost.hasInterstitial("Game Screen"));

        idle(0);
        admob = getField(activity, "interstitial");
        // Either branch passes the check below. If AdMob's ad is shown, both sides are false (it
        // is no longer loaded, and the Chartboost count stays 1). If Chartboost's is shown, both
        // are true (AdMob's ad is still loaded, and the count reaches 2).
        activity.loadADInterstritial();
        // Exactly one is shown: AdMob's is no longer loaded, or Chartboost's was shown.
        assertEquals(admob.isLoaded(), logged("Chartboost", "showInterstitial Game Screen") == 2);
    }

    @Test
    public void backClosesAChartboostAdElseFinishes() {
        // A Chartboost ad is held after launch, so this call puts it on screen and removes it from
        // the held set.
        Chartboost.showInterstitial("Game Screen");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The dismissal led to a new ad being cached, so one is held again.
        assertTrue(Chartboost.hasInterstitial("Game Screen"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAndStopOpenAndCloseTheSessions() {
        // Runs onPause and onStop after the launch's onStart, so each session must open once and
        // close once.
        controller.pause().stop();
        assertEquals(1, logged("FlurryAgent", "onStartSession YOUR_FLURRY_API_KEY"));
        assertEquals(1, logged("FlurryAgent", "onEndSession"));
        assertEquals(1, logged("AnalyticsSupport", "onStartSession"));
        assertEquals(1, logged("AnalyticsSupport", "onEndSession"));
        assertEquals(1, logged("Chartboost", "onStart"));
        assertEquals(1, logged("Chartboost", "onStop"));
    }

    @Test
    public void resumeStartsSpreadThenAsksForTheRewardAgain() {
        assertEquals(1, logged("SpreadApi", "startSpread"));
        assertEquals(1, logged("SpreadApi", "showUpdateAlert"));
        assertEquals(1, logged("SpreadApi",
                "showNormalAlert YOUR_COMMON_TRACKER_ID YOUR_APP_TRACKER_ID"));
        // The stub answers each reward request with null, which reaches the game as "failed",
        // after removeAD.
        assertEquals(Arrays.asList("removeAD", "failed"), toGame);

        controller.pause();
        // A 29-second absence asks again for the reward, giving two requests with the launch's,
        // but doesn't bring the alert back; a 30-second absence does.
        idle(29);
        controller.resume();
        assertEquals(2, logged("SpreadApi", "sendRewardDownloadSuccessRequest"));
        assertEquals(0, logged("SpreadApi", "showNormalAlertAgain"));

        controller.pause();
        idle(30);
        controller.resume();
        assertEquals(1, logged("SpreadApi", "showNormalAlertAgain"));
    }

    @Test
    public void rewardReachesTheGame() {
        toGame.clear();
        activity.didReceiveRewardResponse(new GSpreadRewardDownloadDO("icon.png",
                new GSpreadNormalDO("Name", "market://app", "42", "file://app")));
        assertEquals(Arrays.asList("true icon.png Name market://app 42 file://app"), toGame);
    }

    @Test
    public void loadHandlerPostMethodRunsOnTheMainLooper() {
        boolean[] ran = {false};
        // The Runnable is posted, not run in place, so it runs only when the main looper is idled.
        activity.loadHandlerPostMethod(() -> ran[0] = true);
        assertFalse(ran[0]);
        idle(0);
        assertTrue(ran[0]);
    }
}
