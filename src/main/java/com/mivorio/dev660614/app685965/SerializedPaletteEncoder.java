/*
 * Glide encoder that wraps the resource's Palette in a SerializablePalette and writes it with an
 * ObjectOutputStream, producing what SerializedPaletteDecoder reads.
 */
package com.mivorio.dev660614.app685965;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

    public final boolean encode(Object resource, OutputStream os) {
        return writePalette((com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette>) resource, os);
    }

    private static boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        SerializablePalette palette = new SerializablePalette(resource.get());
        boolean written = false;
        try {
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(palette);
            // The flush pushes the object stream's buffered bytes into os. True is returned only
            // when writing and flushing both complete; an IOException leaves the result false.
            out.flush();
            written = true;
        } catch (IOException e) {
        }
        return written;
    }

    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }
}
