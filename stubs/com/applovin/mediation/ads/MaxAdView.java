// Stand-in for AppLovin MAX's banner view (the SDK isn't served here): an empty view that shows no ad.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

public class MaxAdView extends View {

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void loadAd() {
    }
}
