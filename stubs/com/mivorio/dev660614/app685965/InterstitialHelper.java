/*
 * Stand-in for the ad network's interstitial: no ad service is rebuilt here. It never has an ad
 * loaded, so by InterstitialHelperBase's rules the caller's action runs at once, and once.
 */
package com.mivorio.dev660614.app685965;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected int getAdState() {
        return ActionTiming.ON_DISMISS;
    }

    @Override
    protected boolean tryShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean isAdLoaded() {
        return false;
    }

    @Override
    protected boolean canShow() {
        return isAdLoaded();
    }
}
