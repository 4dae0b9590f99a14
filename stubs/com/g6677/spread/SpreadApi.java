// Stand-in for the cross-promotion SDK (not served here): it logs what it would ask its server,
// and as there is no server here, no promoted download earns a reward.
package com.g6677.spread;

import android.app.Activity;
import android.util.Log;

public class SpreadApi {
    private static final String TAG = "SpreadApi";
    private static final SpreadApi instance = new SpreadApi();
    private static Activity spreadActivity;

    public static void startSpread(Activity activity) {
        Log.d(TAG, "startSpread");
        spreadActivity = activity;
    }

    public static void showUpdateAlert() {
        Log.d(TAG, "showUpdateAlert");
    }

    public static void showNormalAlert(String commonTrackerId, String appTrackerId) {
        Log.d(TAG, "showNormalAlert " + commonTrackerId + " " + appTrackerId);
    }

    public static void showNormalAlertAgain(Activity activity) {
        Log.d(TAG, "showNormalAlertAgain");
    }

    public static SpreadApi getInstance() {
        return instance;
    }

    public void sendRewardDownloadSuccessRequest() {
        Log.d(TAG, "sendRewardDownloadSuccessRequest");
        ((SpreadRewardUnlockInterface) spreadActivity).didReceiveRewardResponse(null);
    }
}
