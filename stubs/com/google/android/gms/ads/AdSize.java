// Stand-in for Google Mobile Ads' banner size (the SDK isn't served here).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Ignores the width here; the SDK sizes the banner from it.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
