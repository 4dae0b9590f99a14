/*
 * Hosts the Cocos2d-x game activity, loads the native "game" library, and manages banner ads,
 * interstitial ads and analytics sessions for it. During onCreate it registers itself with
 * PubShareService as the game handler, so the game side calls back into loadAd, setADLayoutUp,
 * showInmobi, showAD, loadADInterstritial and loadHandlerPostMethod. Both banners sit in one
 * RelativeLayout added over the game's FrameLayout. Interstitials come from Chartboost or AdMob,
 * each falling back to the other and being cached again after use. Lifecycle methods pair session
 * starts in onStart with ends in onStop, and record pause time so onResume can decide whether to
 * show the spread alert again.
 */
package com.tp.android.toilet;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.cocos2d.diguo.template.DDJni;
import com.cocos2d.diguo.template.GameHandlerInterface;
import com.cocos2d.diguo.template.PubShareService;
import com.flurry.android.FlurryAgent;
import com.g6677.spread.SpreadApi;
import com.g6677.spread.SpreadRewardUnlockInterface;
import com.g6677.spread.data.GSpreadRewardDownloadDO;
import com.g6677.spread.util.AnalyticsSupport;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FluDoctor extends Cocos2dxActivity implements
        GameHandlerInterface, SpreadRewardUnlockInterface {
    static {
        // Loaded in the static initializer so the native code is present before any instance
        // exists and before any native method such as nativePhotoIsPickedWithPath can be called.
        System.loadLibrary("game");
    }

    /**
     * Both keys are always passed in the same order, common key first and app key second, to
     * SpreadApi.showNormalAlert and AnalyticsSupport.getInstance.
     */
    private static final String App_Tracker_ID_META_DATA_KEY = "YOUR_APP_TRACKER_ID";
    private static final String Degoo_Common_Tracker_ID_META_DATA_KEY = "YOUR_COMMON_TRACKER_ID";

    /**
     * adView and imbanner are created only in loadAd, and setADLayoutUp, showAD and showInmobi
     * dereference them, so loadAd must run before any of those.
     */
    AdView adView;
    IMBanner imbanner;

    /**
     * Replaced with a new instance on every cacheAdmobInterstritial call, including the call made
     * after each ad closes.
     */
    private InterstitialAd interstitial;

    /**
     * Created while the activity is constructed on the main thread, so every Runnable posted here
     * runs on the UI thread.
     */
    public Handler mHandler = new Handler();
    /**
     * Set again on each onPause; onResume subtracts it from the current time to measure how long
     * the app was away.
     */
    long prevTime = System.currentTimeMillis();

    private int addPoint = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first so that requests from the game reach the GameHandlerInterface methods
        // of this activity.
        PubShareService.getInstance().setGameHandler(this);
        initChartBoost();

        cacheADInterstritial();

        // The game requires OpenGL ES 2.0
        if (detectOpenGLES20()) {
            loadAD();
            DDJni.removeAD();
        } else {
            Log.d("activity", "don't support gles2.0");
            // Closes the activity when the device reports an OpenGL ES version below 2.0.
            finish();
        }
    }

    @Override
    public void loadAd(FrameLayout layout) {
        // The AdMob banner is anchored top-right inside a full-size overlay, and the InMobi banner
        // is later added to that same overlay.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");

        adView.setAdSize(AdSize.BANNER);
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        RelativeLayout adParentLayout = new RelativeLayout(this);
        adParentLayout.setLayoutParams(frameParam);
        layout.addView(adParentLayout);
        RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        parentParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adView.setLayoutParams(parentParam);
        adParentLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        InMobi.initialize(FluDoctor.this, "YOUR_INMOBI_APP_ID");
        imbanner = new IMBanner(FluDoctor.this,
                "YOUR_INMOBI_APP_ID", 15);

        // Converts 320x50 dp to pixels with rounding; at density 1.5, width = (int)(480 + 0.5) =
        // 480 and height = (int)(75 + 0.5) = 75.
        final float scale = getResources().getDisplayMetrics().density;
        int width = (int) (320 * scale + 0.5f);
        int height = (int) (50 * scale + 0.5f);

        // No alignment rules are set here, so the InMobi banner starts in the overlay's top-left
        // corner until setADLayoutUp repositions it.
        imbanner.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        adParentLayout.addView(imbanner);
        imbanner.loadBanner();
        imbanner.setRefreshInterval(20);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    private boolean detectOpenGLES20() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means 2.0, and
        // any higher version also passes.
        return (info.reqGlEsVersion >= 0x20000);
    }

    private void loadAD() {
    }

    @Override
    public void setADLayoutUp(final boolean isUp) {
        // Same 320x50 dp size as in loadAd, but the cast here truncates instead of rounding; at
        // density 1.5 the results are still 480 and 75.
        final int width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 320, getResources()
                        .getDisplayMetrics());
        final int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
                        .getDisplayMetrics());
        // The layout change is posted to mHandler so it runs on the UI thread, whichever thread
        // the game calls from.
        Runnable r = new Runnable() {

            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        width, height);
                if (isUp) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                // Both banners receive this same params object, so they share one right-aligned
                // slot at the chosen edge; showInmobi and showAD decide which banner is visible.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                adView.setLayoutParams(params);
                imbanner.setLayoutParams(params);
            }
        };
        mHandler.post(r);
    }

    @Override
    protected void onPause() {
        super.onPause();
        prevTime = System.currentTimeMillis();
    }

    /**
     * False until the first onResume, which separates the initial launch from later returns to the
     * app.
     */
    private boolean hasLaunched = false;

    @Override
    protected void onResume() {
        super.onResume();

        long currentTime = System.currentTimeMillis();

        if (!hasLaunched) {

            hasLaunched = true;
            // On first launch the SpreadApi start and its alerts are posted, so they run only
            // after onResume has returned.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    SpreadApi.startSpread(FluDoctor.this);
                    SpreadApi.showUpdateAlert();
                    SpreadApi
                            .showNormalAlert(
                                    Degoo_Common_Tracker_ID_META_DATA_KEY,
                                    App_Tracker_ID_META_DATA_KEY);
                    SpreadApi.getInstance().sendRewardDownloadSuccessRequest();
                }
            };
            mHandler.post(r);
        } else {
            // On later resumes the reward-download request is sent every time, but the normal
            // alert appears only after an absence of at least 30 * 1000 ms; a 29-second pause
            // shows nothing.
            SpreadApi.getInstance().sendRewardDownloadSuccessRequest();
            if ((currentTime - prevTime) >= 30 * 1000) {
                SpreadApi.showNormalAlertAgain(FluDoctor.this);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.setCatalogIntentName("com.tp.android.legspa.Flurry");
        FlurryAgent.enableAppCircle();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

        Chartboost.onStart(this);
        // Caches a "Game Screen" interstitial only when none is cached yet.
        if (!Chartboost.hasInterstitial("Game Screen")) {
            Chartboost.cacheInterstitial("Game Screen");
        }
        // The same two keys fetch AnalyticsSupport here and in onStop, pairing the session start
        // with its end.
        AnalyticsSupport analyticsSupport = AnalyticsSupport.getInstance(this,
                Degoo_Common_Tracker_ID_META_DATA_KEY,
                App_Tracker_ID_META_DATA_KEY);
        analyticsSupport.onStartSession();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        Chartboost.onStop(this);
        AnalyticsSupport analyticsSupport = AnalyticsSupport.getInstance(this,
                Degoo_Common_Tracker_ID_META_DATA_KEY,
                App_Tracker_ID_META_DATA_KEY);
        analyticsSupport.onEndSession();
    }

    public static final int REQUEST_SELECT_PHOTO = 1;

    @Override
    public void onBackPressed() {
        // The activity handles the back press only when Chartboost.onBackPressed returns false.
        if (!Chartboost.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void loadHandlerPostMethod(Runnable r) {
        // Lets game code run a Runnable on the UI thread through the shared mHandler.
        mHandler.post(r);
    }

    private native void nativePhotoIsPickedWithPath(String path);

    private void initChartBoost() {
        Chartboost.startWithAppId(FluDoctor.this, "YOUR_CHARTBOOST_APP_ID",
                "YOUR_CHARTBOOST_APP_SIGNATURE");

        // Caches a new Chartboost interstitial whenever one is dismissed, so the next show request
        // can find one ready.
        ChartboostDelegate cbDelegate = new ChartboostDelegate() {
            @Override
            public void didDismissInterstitial(String location) {
                super.didDismissInterstitial(location);
                cacheChartboost();
            }
        };

        Chartboost.setDelegate(cbDelegate);
        Chartboost.onCreate(this);
    }

    @Override
    public void purchaseItemWithPuchaseID(String purchaseID) {
    }

    @Override
    public void rewardUnlockSuccess(String unlockKey, String unlockType) {
    }

    @Override
    public void didReceiveRewardResponse(GSpreadRewardDownloadDO rewardDO) {
        // A null reward is reported as a failure; otherwise the small icon URL and four fields of
        // the normal data are forwarded in this fixed order.
        if (rewardDO != null) {
            PubShareService.getInstance().didReceiveRewardResponse(true,
                    rewardDO.getSmallIconUrl(),
                    rewardDO.getNormalDO().getAppName(),
                    rewardDO.getNormalDO().getAppAddress(),
                    rewardDO.getNormalDO().getAppID(),
                    rewardDO.getNormalDO().getAppLocalUrl());
        } else {
            PubShareService.getInstance().didFailToReceiveRewardResponse();
        }
    }

    @Override
    public void showInmobi(boolean isVisible) {

        // Sets shouldDisplayAD and schedules a switch: after 2000 ms, unless showInmobi(false) has
        // cleared the flag in the meantime, InMobi is hidden and AdMob is shown.
        if (isVisible) {

            shouldDisplayAD = true;
            imbanner.setVisibility(View.VISIBLE);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    imbanner.requestLayout();
                }
            });

            // After two seconds, switch from the InMobi banner to the AdMob banner
            Runnable adR = new Runnable() {
                @Override
                public void run() {
                    if (shouldDisplayAD) {
                        FluDoctor.this.showInmobi(false);
                        FluDoctor.this.showAD(true);
                    }
                }
            };

            mHandler.postDelayed(adR, 2000);
        } else {
            // Clearing the flag makes the pending delayed Runnable do nothing when it runs.
            shouldDisplayAD = false;
            imbanner.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showAD(boolean isVisible) {
        // After the banner becomes visible, a relayout is requested on the UI thread.
        if (isVisible) {
            adView.setVisibility(View.VISIBLE);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    adView.requestLayout();
                }
            });
        } else {
            adView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Set true when InMobi is shown and false when it is hidden; read by the delayed Runnable in
     * showInmobi.
     */
    private boolean shouldDisplayAD = false;

    /**
     * Each call discards the previous InterstitialAd and starts loading a fresh one, and the close
     * listener calls this method again, so a new ad loads after every close.
     */
    public void cacheAdmobInterstritial() {
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                cacheAdmobInterstritial();
            }
        };
        interstitial.setAdListener(adListener);

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }

    public void cacheChartboost() {
        Chartboost.cacheInterstitial("Game Screen");
    }

    public void showAdmobInterstritial() {
        // Shows the AdMob ad if it has finished loading; otherwise it shows a cached Chartboost
        // interstitial if there is one, then starts a fresh AdMob load.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            if (Chartboost.hasInterstitial("Game Screen")) {
                Chartboost.showInterstitial("Game Screen");
            }
            cacheADInterstritial();
        }
    }

    /**
     * Prefers Chartboost and falls back to AdMob, then always requests another Chartboost cache.
     * The fallback cannot loop, because showAdmobInterstritial shows Chartboost directly rather
     * than calling back into this method.
     */
    public void showChartboost() {
        if (Chartboost.hasInterstitial("Game Screen")) {
            Chartboost.showInterstitial("Game Screen");
        } else {
            showAdmobInterstritial();
        }
        Chartboost.cacheInterstitial("Game Screen");
    }

    /**
     * Caches only the AdMob interstitial; Chartboost caching happens in onStart, showChartboost,
     * cacheChartboost and the dismiss callback.
     */
    public void cacheADInterstritial() {
        cacheAdmobInterstritial();
    }

    @Override
    public void loadADInterstritial() {
        // Math.random() returns a value in [0, 1), so each provider is tried first with even odds:
        // a draw of 0.3 goes to Chartboost and 0.7 goes to AdMob, and either can fall back to the
        // other.
        if (Math.random() < 0.5) {
            showChartboost();
        } else {
            showAdmobInterstritial();
        }
    }
}
