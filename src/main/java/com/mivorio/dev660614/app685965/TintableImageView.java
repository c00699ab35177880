/*
 * ImageView that reads a colour or colour state list from its tintColor attribute and applies it
 * as a colour filter. The SRC_IN mode keeps the drawable's alpha shape but replaces its colour. A
 * missing colour resource is ignored and leaves the view untinted.
 */
package com.mivorio.dev660614.app685965;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView tinted from the tintColor attribute. A stateful tint list is re-applied on every
 * drawable state change.
 */
public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void applyTint() {
        if (tintList != null) {
            // A state with no matching colour falls back to TRANSPARENT, which under SRC_IN makes
            // the image invisible.
            setColorFilter(tintList.getColorForState(getDrawableState(),
                    Color.TRANSPARENT), tintMode);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs,
                                int defStyle) {
        try {
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context,
                        attrs, R.styleable.TintableImageView, defStyle, 0);
                try {
                    // A resource reference is resolved through AppCompatResources. A literal
                    // colour has id 0 and is read directly, and an absent attribute leaves
                    // tintList null.
                    int resourceId = a.getResourceId(R.styleable.TintableImageView_tintColor, 0);

                    if (resourceId != 0) {
                        tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, resourceId);
                    } else {
                        tintList = a.getColorStateList(R.styleable.TintableImageView_tintColor);
                    }
                } finally {
                    // Recycled in finally so the typed array is released even if the colour lookup
                    // throws.
                    a.recycle();
                }
                // With no tint attribute, tintList is null and applyTint leaves the image
                // unfiltered.
                applyTint();
            }
        } catch (Resources.NotFoundException e) {
            // do not react to missing color resource
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A plain colour is not stateful, so there is nothing to re-apply when the state changes.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
