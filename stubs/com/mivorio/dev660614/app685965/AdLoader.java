/*
 * Stand-in for the ad network's loader: no ad service is rebuilt here. The banner slot stays empty
 * and collapsed, and there is no interstitial to reset.
 */
package com.mivorio.dev660614.app685965;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdLoader {

    private AdLoader() {
    }

    static void loadAd(Activity activity, LinearLayout adLayout) {
        adLayout.removeAllViews();
        adLayout.setVisibility(View.GONE);
    }

    static void reset() {
    }
}
