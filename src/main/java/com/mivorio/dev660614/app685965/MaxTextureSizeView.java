package com.mivorio.dev660614.app685965;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The same probe as MaxTextureSizeLinearLayout, but this view removes itself from its parent once
 * its first draw is done.
 */
public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(final Context context, final AttributeSet set) {
        super(context, set);
        this.setWillNotDraw(false);
    }

    public MaxTextureSizeView(final Context context, final AttributeSet set, final int defStyle) {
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
        // Removed after the parent's draw pass, which still walks its child array.
        final ViewGroup parent = (ViewGroup) this.getParent();
        this.post(new Runnable() {
            @Override
            public void run() {
                parent.removeView(MaxTextureSizeView.this);
            }
        });
        this.setWillNotDraw(true);
    }
}
