package com.mivorio.dev660614.app685965;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(final GlideBuilder builder) {
        // Requests ARGB_8888 decoding, four bytes per pixel with full colour and alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
