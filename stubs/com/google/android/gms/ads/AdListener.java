// Stand-in for Google Mobile Ads (AdMob, not served): it never fills, so the app's fallbacks run.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
