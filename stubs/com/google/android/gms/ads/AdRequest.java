// Stand-in for Google Mobile Ads' ad request (the SDK isn't served here).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
