/*
 * Reuses the whole IntersticialActivity screen, but fills it from CrossIntersticialFallo's static
 * map.
 */
package com.lanvitec.intercross;

import java.util.HashMap;

/** The interstitial of CrossIntersticialFallo. */
public class IntersticialActivityCuartared extends IntersticialActivity {

    @Override
    protected HashMap<String, String> getApp() {
        return CrossIntersticialFallo.app;
    }
}
