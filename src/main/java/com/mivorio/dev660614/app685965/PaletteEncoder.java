package com.mivorio.dev660614.app685965;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Counterpart of PaletteStreamDecoder. It puts a zero byte in front so the decoder recognises a
 * stored palette.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f {

    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    public final boolean a(Object resource, OutputStream os) {
        return encodeResource((com.bumptech.glide.load.b.l<android.support.v7.d.b>) resource, os);
    }

    private boolean encodeResource(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource,
                                   OutputStream os) {
        boolean written = false;
        try {
            // Must come before the palette bytes, because the decoder strips exactly one marker
            // byte.
            os.write(0);
            written = paletteEncoder.a(resource, os);
        } catch (IOException e) {
            // not really handled
        }
        return written;
    }

    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }
}
