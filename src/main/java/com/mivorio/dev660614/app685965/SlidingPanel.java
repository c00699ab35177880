/*
 * LinearLayout that shows or hides itself at the bottom of a RelativeLayout parent.
 * setShownAnimated keeps the requested state in panelShown and ignores a request for the state it
 * already has. Showing pins the panel to the parent's bottom and can slide it up. Hiding, when
 * animated and on screen, slides it down together with the fade animation; otherwise it goes
 * straight to GONE. Visibility is saved with the instance state, and panelShown is derived from it
 * on restore.
 */
package com.mivorio.dev660614.app685965;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Bottom panel that slides vertically. The duration comes from the slideDuration attribute and
 * defaults to 300 ms.
 */
public class SlidingPanel extends LinearLayout {

    private int duration = 300;
    private boolean panelShown = false;

    /**
     * Loaded once from R.anim.fade in the constructor; the same instance is added to every
     * animated hide.
     */
    private Animation fadeAnimation = null;

    /**
     * Set on the hide translation; its end callback is the only place an animated hide sets the
     * panel to GONE.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        public final void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        public final void onAnimationRepeat(Animation animation) {
        }

        public final void onAnimationStart(Animation animation) {
        }
    };

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        duration = a.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        a.recycle();
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setShownAnimated(boolean showPanel, boolean animate) {
        if (showPanel != panelShown) {
            Rect visibleRect = new Rect();
            // getLocalVisibleRect returns false when no part of the panel is on screen, and such a
            // panel is hidden at once without animating.
            boolean shown = getLocalVisibleRect(visibleRect);
            AnimationSet set = new AnimationSet(true);
            Animation animation = null;
            panelShown = showPanel;
            if (panelShown) {
                // New RelativeLayout params span the full width and the content height, and
                // ALIGN_PARENT_BOTTOM pins the panel to the parent's bottom edge.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(layoutParams);
                setVisibility(View.VISIBLE);
                if (animate) {
                    // Starts one panel height below its place and moves to 0. Before the first
                    // layout getHeight is 0, so the slide covers no distance.
                    animation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else if (animate && shown) {
                animation = new TranslateAnimation(0, 0, 0, getHeight());
                animation.setAnimationListener(animationListener);
                set.addAnimation(fadeAnimation);
            } else {
                setVisibility(View.GONE);
            }
            // The set shares one duration and one accelerating interpolator across its children;
            // with slideDuration unset, both the slide and the fade run for 300 ms.
            if (animate && animation != null) {
                set.addAnimation(animation);
                set.setDuration(duration);
                set.setInterpolator(new AccelerateInterpolator(1f));
                startAnimation(set);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.visibility = getVisibility();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setVisibility(savedState.visibility);
        // Derived from the restored visibility, so a panel restored as INVISIBLE counts as hidden
        // and the next show request acts.
        panelShown = savedState.visibility == View.VISIBLE;
    }

    static class SavedState extends BaseSavedState {
        /**
         * Written after the superclass state; writeToParcel and the Parcel constructor must keep
         * it in the same position.
         */
        int visibility;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public final SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public final SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }
    }
}
