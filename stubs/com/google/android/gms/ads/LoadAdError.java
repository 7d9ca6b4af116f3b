// Stand-in for Google Mobile Ads' load error (the SDK isn't served here).
package com.google.android.gms.ads;

public class LoadAdError {
}
