// Stand-in for the cross-promotion SDK's analytics (the SDK is not served here): logs the sessions
// it would report to its server.
package com.g6677.spread.util;

import android.content.Context;
import android.util.Log;

public class AnalyticsSupport {
    private static final AnalyticsSupport instance = new AnalyticsSupport();

    public static AnalyticsSupport getInstance(Context context, String commonTrackerId,
            String appTrackerId) {
        return instance;
    }

    public void onStartSession() {
        Log.d("AnalyticsSupport", "onStartSession");
    }

    public void onEndSession() {
        Log.d("AnalyticsSupport", "onEndSession");
    }
}
