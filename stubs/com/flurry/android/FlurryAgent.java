// Stand-in for the Flurry analytics SDK (not served here): logs what it would send to Flurry's
// server.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void setCatalogIntentName(String intentName) {
    }

    public static void enableAppCircle() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "onStartSession " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession");
    }
}
