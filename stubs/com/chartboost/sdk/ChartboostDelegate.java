// Stand-in for the Chartboost SDK's delegate (not served here).
package com.chartboost.sdk;

public class ChartboostDelegate {
    public void didDismissInterstitial(String location) {
    }
}
