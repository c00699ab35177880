/*
 * An abstract base with no state or shared logic: each subclass decides through its own setUpView,
 * getType and isEnabled what attach adds to the root view it is given.
 */
package com.mivorio.dev660614.app685965;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view that a screen may attach to its content. MivorioActivity attaches each hook with the
 * screen's index in activity_000_classes; attach returns false when the hook declines.
 */
public abstract class ViewHook {

    protected abstract boolean setUpView(Activity activity, View view);

    public abstract boolean attach(Activity activity, ViewGroup rootView, int activityIndex);

    protected abstract int getType();

    protected abstract boolean isEnabled();
}
