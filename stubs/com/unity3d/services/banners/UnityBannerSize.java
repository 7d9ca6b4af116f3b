// Stand-in for Unity Ads' banner size (the SDK isn't served here).
package com.unity3d.services.banners;

public class UnityBannerSize {

    public UnityBannerSize(int width, int height) {
    }
}
