// Stand-in for the AdMob SDK's interstitial (the SDK is not served here): the ad counts as loaded
// once the main looper next runs, and as it shows nothing, it closes as soon as it is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes at once; AdMob calls onAdClosed only after the user dismisses the full-screen ad.
     */
    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
