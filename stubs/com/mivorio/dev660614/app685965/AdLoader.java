/*
 * Stand-in for the ad network's loader: no ad service is rebuilt here, so no banner comes in. The
 * screen's showAds() is asked; where it answers false the banner slot is left empty and collapsed.
 * There is no interstitial to reset.
 */
package com.mivorio.dev660614.app685965;

import android.view.View;
import android.widget.LinearLayout;

final class AdLoader {

    private AdLoader() {
    }

    static void loadAd(MivorioActivity activity, LinearLayout adLayout) {
        adLayout.removeAllViews();
        if (!activity.showAds()) {
            adLayout.setVisibility(View.GONE);
        }
    }

    static void reset() {
    }
}
