/*
 * Glide module that asks Glide to prefer the 32-bit ARGB_8888 bitmap format, which keeps full
 * color and alpha at four bytes per pixel. registerComponents adds nothing.
 */
package com.mivorio.dev660614.app685965;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public final void applyOptions(final Context context, final GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(final Context context, final Glide glide) {
    }
}
