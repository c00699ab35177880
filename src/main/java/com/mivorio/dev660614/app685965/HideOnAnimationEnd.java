/*
 * Animation listener that sets a view to GONE when the animation ends. It holds the view only
 * through a weak reference, so an outstanding listener does not keep the view alive; if the view
 * has been collected by then, nothing happens.
 */
package com.mivorio.dev660614.app685965;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {

    final WeakReference<View> viewRef;
    final int visibility;

    public HideOnAnimationEnd(View view) {
        viewRef = new WeakReference<>(view);
        visibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation a) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation a) {
    }

    @Override
    public final void onAnimationStart(Animation a) {
    }
}
