/*
 * Stand-in for the ad network's helper: no ad service is rebuilt here. No network is served,
 * "none" included, so no screen shows ads.
 */
package com.mivorio.dev660614.app685965;

import android.app.Activity;

final class AdHelper {

    boolean shouldShowAds(Activity activity, String network) {
        return false;
    }
}
