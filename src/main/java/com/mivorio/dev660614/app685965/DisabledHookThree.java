/*
 * A ViewHook that does nothing: setUpView and attach return false, getType returns 0 and isEnabled
 * returns false, so no view is ever set up through it.
 */
package com.mivorio.dev660614.app685965;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledHookThree extends ViewHook {
    @Override
    protected final boolean setUpView(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean attach(Activity activity, ViewGroup rootView, int activityIndex) {
        return false;
    }

    @Override
    protected final int getType() {
        return 0;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }
}
