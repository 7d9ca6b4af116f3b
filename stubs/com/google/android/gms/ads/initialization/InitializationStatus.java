// Stand-in for Google Mobile Ads' initialisation status (the SDK isn't served here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
