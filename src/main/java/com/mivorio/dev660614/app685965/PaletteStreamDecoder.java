package com.mivorio.dev660614.app685965;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes either a stored palette or raw image data. The two are told apart by the first byte of
 * the stream.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {

    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(
            com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decodeStream((InputStream) source, width, height);
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodeStream(
            InputStream stream, int width, int height) throws IOException {
        // Peeking at the first byte needs mark and reset, so an unmarkable stream is wrapped in a
        // buffer.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 covers the single peeked byte.
        stream.mark(1);
        // a leading zero byte marks a cached palette, anything else is image data
        boolean bitmapStream = stream.read() != 0;
        stream.reset();
        com.bumptech.glide.load.b.l result;
        // Image path: decode the bitmap, build a palette with eight targets, and release the
        // bitmap in finally even when the build throws.
        if (bitmapStream) {
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(stream, width, height);
            try {
                android.support.v7.d.b.a paletteBuilder = new android.support.v7.d.b.a(bitmapResource.a()).a();
                android.support.v7.d.b palette = paletteBuilder.a(PaletteTargets.TARGET_ONE).a(PaletteTargets.TARGET_TWO)
                        .a(PaletteTargets.TARGET_THREE).a(PaletteTargets.TARGET_FOUR)
                        .a(PaletteTargets.TARGET_FIVE).a(PaletteTargets.TARGET_SIX)
                        .a(PaletteTargets.TARGET_SEVEN).a(PaletteTargets.TARGET_EIGHT).b();
                // An empty first result leads to one rebuild with the builder's a cleared. The
                // second result is used whatever it holds.
                if (palette.a.isEmpty()) {
                    paletteBuilder = new android.support.v7.d.b.a(bitmapResource.a()).a()
                            .a(PaletteTargets.TARGET_ONE).a(PaletteTargets.TARGET_TWO)
                            .a(PaletteTargets.TARGET_THREE).a(PaletteTargets.TARGET_FOUR)
                            .a(PaletteTargets.TARGET_FIVE).a(PaletteTargets.TARGET_SIX)
                            .a(PaletteTargets.TARGET_SEVEN).a(PaletteTargets.TARGET_EIGHT);
                    paletteBuilder.a.clear();
                    palette = paletteBuilder.b();
                }
                result = new c_2<>(palette);
            } finally {
                bitmapResource.c();
            }
        } else {
            // Stored path: consumes the zero marker that PaletteEncoder writes, so the palette
            // decoder starts at the palette bytes.
            int pMagic = stream.read();
            if (pMagic != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.a(stream, width, height);
        }
        return result;
    }

    public final String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
