// Stand-in for the StartApp SDK (not served): it never fills, so the app's fallbacks run.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
