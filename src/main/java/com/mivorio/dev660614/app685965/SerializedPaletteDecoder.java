package com.mivorio.dev660614.app685965;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads back a palette that SerializedPaletteEncoder wrote with Java serialization.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {

    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream source) throws IOException {
        try {
            SerializablePalette restored = (SerializablePalette) new ObjectInputStream(source).readObject();
            return new c_2<>(restored.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    public final String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
