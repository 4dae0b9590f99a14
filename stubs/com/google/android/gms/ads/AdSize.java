// Stand-in for the AdMob SDK's ad size (the SDK is not served here).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no dimensions here; AdMob's BANNER is 320x50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
