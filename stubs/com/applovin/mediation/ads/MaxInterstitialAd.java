// Stand-in for AppLovin MAX's interstitial (the SDK isn't served here): never ready, so nothing shows.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void loadAd() {
    }
}
