// Stand-in for the Chartboost SDK (not served here): an ad is held as soon as it is cached and
// shows nothing; calls that would reach Chartboost's server are logged.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Set<String> held = new HashSet<String>();
    private static String onScreen;
    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.d(TAG, "startWithAppId " + appId + " " + appSignature);
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    /**
     * The ad is held at once with no download, where the real SDK first fetches it from
     * Chartboost's server.
     */
    public static void cacheInterstitial(String location) {
        held.add(location);
    }

    public static boolean hasInterstitial(String location) {
        return held.contains(location);
    }

    public static void showInterstitial(String location) {
        if (held.remove(location)) {
            Log.d(TAG, "showInterstitial " + location);
            onScreen = location;
        }
    }

    public static boolean onBackPressed() {
        if (onScreen == null) {
            return false;
        }
        String location = onScreen;
        onScreen = null;
        delegate.didDismissInterstitial(location);
        return true;
    }
}
