// Stand-in for the Facebook Audience Network SDK (not served): it never fills, so the app's fallbacks run.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
