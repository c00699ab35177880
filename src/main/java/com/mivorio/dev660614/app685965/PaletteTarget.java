/*
 * Glide target that passes a decoded Palette to a PaletteCallback instead of showing it in a view.
 * The public constructor sets both sizes to Integer.MIN_VALUE. getSize checks the sizes with
 * Glide's Util.isValidDimensions and throws IllegalArgumentException if they fail; otherwise it
 * reports them to Glide at once.
 */
package com.mivorio.dev660614.app685965;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
    private final int width;
    private final int height;

    /**
     * Package-private and not final, so it can be replaced; when it is null, onResourceReady drops
     * the palette.
     */
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback listener) {
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback listener, int width, int height) {
        callback = listener;
        this.width = width;
        this.height = height;
    }

    /**
     * Only forwards to BaseTarget, because there is no view to take a placeholder.
     */
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }

        cb.onSizeReady(width, height);
    }

    public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // The cast requires the request to produce a Palette, as the palette decoders do; any
        // other resource type throws ClassCastException.
        android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }

    /**
     * Only forwards to BaseTarget; the callback is not told about failures.
     */
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
