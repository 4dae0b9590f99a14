// Stand-in for the InMobi SDK (not served here): logs what it would send to InMobi's server.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {
    public static void initialize(Activity activity, String appId) {
        Log.d("InMobi", "initialize " + appId);
    }
}
