// Stand-in for the Facebook Audience Network SDK (not served): it never fills, so the app's fallbacks run.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(this, new AdError());
    }

    public void destroy() {
    }
}
