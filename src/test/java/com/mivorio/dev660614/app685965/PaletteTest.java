/*
 * Robolectric tests of PaletteStreamDecoder, built from a serialized-palette reader and Glide's
 * stream bitmap decoder. It turns image bytes or stored palette bytes into a Palette over
 * PaletteTargets' eight targets. The tests cover image input, a stored palette read back,
 * PaletteTarget's hand-off and the decode format of the app's Glide.
 */
package com.mivorio.dev660614.app685965;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** JOBS 9: palettes through Glide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    /**
     * Order matters, since it is compared with palette.getTargets() as a list.
     */
    private static final Target[] EIGHT = {PaletteTargets.TARGET_ONE, PaletteTargets.TARGET_TWO,
            PaletteTargets.TARGET_THREE, PaletteTargets.TARGET_FOUR, PaletteTargets.TARGET_FIVE,
            PaletteTargets.TARGET_SIX, PaletteTargets.TARGET_SEVEN, PaletteTargets.TARGET_EIGHT};

    /**
     * Built by hand, outside the app's Glide setup, and decoding to ARGB_8888.
     */
    private final PaletteStreamDecoder decoder = new PaletteStreamDecoder(new SerializedPaletteDecoder(),
            new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.PREFER_ARGB_8888));

    private Palette decode(byte[] bytes) throws Exception {
        // The 100 x 100 size goes to the decoder, and get() unwraps the resource to the palette.
        return (Palette) decoder.decode(new ByteArrayInputStream(bytes), 100, 100).get();
    }

    @Test
    public void imageBytesGiveAPaletteOverTheEightTargets() throws Exception {
        Palette palette = decode(Screens.photo("red_truck.jpg"));
        assertEquals(Arrays.asList(EIGHT), palette.getTargets());
        assertFalse(palette.getSwatches().isEmpty());

        // Black is filtered out, so the first palette is empty and the unfiltered one is used.
        Bitmap black = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        black.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The swatch must still be black, so the fallback keeps the colours that the first pass
        // threw away.
        assertEquals(Color.BLACK, decode(png.toByteArray()).getSwatches().get(0).getRgb());
    }

    @Test
    public void storedPaletteReadsBackEqual() throws Exception {
        Palette original = decode(Screens.photo("red_truck.jpg"));
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // encode returns true on success and writes the stored form to the stream.
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(original), stored));
        // Pins the stored form's first byte to 0; the same decoder then reads those bytes back as
        // a palette rather than as an image.
        assertEquals(0, stored.toByteArray()[0]);
        Palette restored = decode(stored.toByteArray());
        // Swatches, the target list and each target's chosen swatch must all survive the round
        // trip.
        assertEquals(original.getSwatches(), restored.getSwatches());
        assertEquals(original.getTargets(), restored.getTargets());
        for (Target target : EIGHT) {
            assertEquals(original.getSwatchForTarget(target), restored.getSwatchForTarget(target));
        }
        // The dark grey background and the red square.
        assertEquals(0xff303030, restored.getSwatchForTarget(PaletteTargets.TARGET_ONE).getRgb());
        assertNotNull(restored.getSwatchForTarget(PaletteTargets.TARGET_FOUR));
    }

    @Test
    public void paletteTargetHandsPaletteToCallbackAtOriginalSize() throws Exception {
        Palette palette = decode(Screens.photo("red_truck.jpg"));
        Palette[] delivered = new Palette[1];
        // The callback records what it receives, so delivery can be checked.
        PaletteTarget target = new PaletteTarget(p -> delivered[0] = p);
        int[] size = new int[2];
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // Integer.MIN_VALUE for both sides asks Glide for the resource at its original size.
        assertArrayEquals(new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE}, size);
        target.onResourceReady(palette, null);
        assertSame(palette, delivered[0]);
    }

    @Test
    public void glideStartedInTheAppDecodesArgb8888() throws Exception {
        // decodeFormat is private, so the test reads it by reflection.
        Field format = Glide.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        // Glide.get on the test application builds Glide with the app's own setup, so the field
        // shows the format that setup chose.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.get(Glide.get(RuntimeEnvironment.getApplication())));
    }
}
