// Stand-in for the StartApp SDK (not served): it never fills, so the app's fallbacks run.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
