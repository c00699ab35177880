/*
 * Receives the Palette that PaletteTarget gets from a finished load.
 */
package com.mivorio.dev660614.app685965;

public interface PaletteCallback {

    void onPaletteReady(
            android.support.v7.graphics.Palette palette);
}
