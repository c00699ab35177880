/*
 * LinearLayout that measures the device's largest drawable bitmap size once. On its first draw, if
 * the canvas is hardware accelerated (API 14 or later), it stores the canvas's maximum bitmap
 * width and height in TextureSizeLimits' static fields. It then turns its own drawing off for the
 * rest of its life.
 */
package com.mivorio.dev660614.app685965;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(final Context context, final AttributeSet set) {
        super(context, set);
        // A LinearLayout normally skips onDraw, so drawing is enabled here to get the one draw
        // pass the probe needs.
        this.setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
        this.setWillNotDraw(false);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= 14 && canvas.isHardwareAccelerated()) {
            TextureSizeLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureSizeLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // Drawing is turned off after the first pass whether or not the limits were read, so a
        // software canvas leaves the stored values unchanged.
        this.setWillNotDraw(true);
    }
}
