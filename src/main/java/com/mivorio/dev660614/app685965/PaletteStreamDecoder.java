/*
 * Glide decoder that returns a Palette from either stored palette bytes or image bytes. It peeks
 * at the first byte: a zero means the bytes came from PaletteEncoder, so the marker is skipped and
 * the rest goes to the wrapped palette decoder. Any other byte means image data, which the bitmap
 * decoder turns into a Bitmap; Palette.Builder then scores it against the eight PaletteTargets.
 * The peek relies on mark and reset, so a stream without mark support is first wrapped in a
 * BufferedInputStream.
 */
package com.mivorio.dev660614.app685965;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements com.bumptech.glide.load.ResourceDecoder {

    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(
            com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder,
            com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return decodeStream((InputStream) source, width, height);
    }

    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodeStream(
            InputStream stream, int width, int height) throws IOException {
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 is enough because only one byte is read before reset, so the chosen
        // decoder sees the stream from its start. An empty stream reads -1, which is not zero, so
        // it goes down the bitmap path.
        stream.mark(1);
        // a leading zero byte marks a cached palette, anything else is image data
        boolean bitmapStream = stream.read() != 0;
        stream.reset();
        com.bumptech.glide.load.engine.Resource result;
        if (bitmapStream) {
            com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = bitmapDecoder.decode(stream, width, height);
            try {
                // clearTargets removes the builder's default targets so the palette is scored only
                // against the eight app targets, in this order.
                android.support.v7.graphics.Palette.Builder paletteBuilder = new android.support.v7.graphics.Palette.Builder(bitmapResource.get()).clearTargets();
                android.support.v7.graphics.Palette palette = paletteBuilder.addTarget(PaletteTargets.TARGET_ONE).addTarget(PaletteTargets.TARGET_TWO)
                        .addTarget(PaletteTargets.TARGET_THREE).addTarget(PaletteTargets.TARGET_FOUR)
                        .addTarget(PaletteTargets.TARGET_FIVE).addTarget(PaletteTargets.TARGET_SIX)
                        .addTarget(PaletteTargets.TARGET_SEVEN).addTarget(PaletteTargets.TARGET_EIGHT).generate();
                // An empty first result leads to one rebuild with the builder's filters cleared.
                // The second result is used whatever it holds.
                if (palette.getSwatches().isEmpty()) {
                    paletteBuilder = new android.support.v7.graphics.Palette.Builder(bitmapResource.get()).clearTargets()
                            .addTarget(PaletteTargets.TARGET_ONE).addTarget(PaletteTargets.TARGET_TWO)
                            .addTarget(PaletteTargets.TARGET_THREE).addTarget(PaletteTargets.TARGET_FOUR)
                            .addTarget(PaletteTargets.TARGET_FIVE).addTarget(PaletteTargets.TARGET_SIX)
                            .addTarget(PaletteTargets.TARGET_SEVEN).addTarget(PaletteTargets.TARGET_EIGHT);
                    paletteBuilder.clearFilters();
                    palette = paletteBuilder.generate();
                }
                result = new SimpleResource<>(palette);
            } finally {
                // The bitmap is needed only while the palette is generated, so its resource is
                // recycled in finally, even if generation throws.
                bitmapResource.recycle();
            }
        } else {
            // The peeked zero byte is read again here so the palette decoder starts right after
            // the marker; a non-zero value is reported as an IOException.
            int marker = stream.read();
            if (marker != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.decode(stream, width, height);
        }
        return result;
    }

    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
