// Stand-in for Facebook Audience Network's banner sizes (the SDK isn't served here).
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
