/*
 * Glide encoder that writes one zero byte and then the output of a wrapped Palette encoder.
 * PaletteStreamDecoder peeks at that leading zero to tell a stored palette apart from raw image
 * data.
 */
package com.mivorio.dev660614.app685965;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    public final boolean encode(Object resource, OutputStream os) {
        return encodeResource((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) resource, os);
    }

    private boolean encodeResource(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource,
                                   OutputStream os) {
        boolean written = false;
        try {
            // The marker must come before the delegate's bytes. An IOException from either write
            // yields false, and so does a delegate that returns false.
            os.write(0);
            written = paletteEncoder.encode(resource, os);
        } catch (IOException e) {
            // not really handled
        }
        return written;
    }

    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }
}
