/*
 * Glide decoder that reads one SerializablePalette from the stream with Java serialization and
 * returns its rebuilt Palette in a SimpleResource; width and height are not used.
 */
package com.mivorio.dev660614.app685965;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements com.bumptech.glide.load.ResourceDecoder {

    public final com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(InputStream source) throws IOException {
        try {
            SerializablePalette restored = (SerializablePalette) new ObjectInputStream(source).readObject();
            return new SimpleResource<>(restored.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
