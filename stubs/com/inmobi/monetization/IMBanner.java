// Stand-in for the InMobi SDK's banner (not served here): a plain view that logs what it would ask
// InMobi's server for.
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class IMBanner extends View {
    public IMBanner(Activity activity, String appId, int slotSize) {
        super(activity);
    }

    public void loadBanner() {
        Log.d("IMBanner", "loadBanner");
    }

    /**
     * Ignored here; InMobi's banner refreshes on this interval.
     */
    public void setRefreshInterval(int seconds) {
    }
}
