// Stand-in for the AdMob SDK's banner view (the SDK is not served here): a plain view that logs
// what it would ask AdMob's server for.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; AdMob needs the unit ID before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.d("AdView", "loadAd");
    }
}
