// Stand-in for Facebook Audience Network's interstitial (the SDK isn't served here): never loaded, so nothing shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void loadAd() {
    }
}
