/*
 * Reuses the whole IntersticialActivity screen, but fills it from CrossIntersticialInterior's
 * static map.
 */
package com.lanvitec.intercross;

import java.util.HashMap;

/** The interstitial of CrossIntersticialInterior. */
public class IntersticialActivityInterior extends IntersticialActivity {

    @Override
    protected HashMap<String, String> getApp() {
        return CrossIntersticialInterior.app;
    }
}
