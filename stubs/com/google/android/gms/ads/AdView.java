// Stand-in for Google Mobile Ads (AdMob, not served): it never fills, so the app's fallbacks run.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
