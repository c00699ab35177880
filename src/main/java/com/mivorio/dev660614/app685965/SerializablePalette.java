package com.mivorio.dev660614.app685965;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for a palette. The static map indexes the known targets by a key built from
 * their fields.
 */
final class SerializablePalette implements Serializable {
    /**
     * Static, so it is filled once when the class loads and is never serialized with an instance.
     */
    private static final Map<String, android.support.v7.d.c> cache = new HashMap<>();

    static {
        cache.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        cache.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        cache.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        cache.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        cache.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        cache.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);

        // Targets with equal field values produce the same key, and the later put replaces the
        // earlier entry.
        cache.put(swatchKey(PaletteTargets.TARGET_ONE), PaletteTargets.TARGET_ONE);
        cache.put(swatchKey(PaletteTargets.TARGET_TWO), PaletteTargets.TARGET_TWO);
        cache.put(swatchKey(PaletteTargets.TARGET_THREE), PaletteTargets.TARGET_THREE);
        cache.put(swatchKey(PaletteTargets.TARGET_FOUR), PaletteTargets.TARGET_FOUR);
        cache.put(swatchKey(PaletteTargets.TARGET_FIVE), PaletteTargets.TARGET_FIVE);
        cache.put(swatchKey(PaletteTargets.TARGET_SIX), PaletteTargets.TARGET_SIX);
        cache.put(swatchKey(PaletteTargets.TARGET_SEVEN), PaletteTargets.TARGET_SEVEN);
        cache.put(swatchKey(PaletteTargets.TARGET_EIGHT), PaletteTargets.TARGET_EIGHT);
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Joins j and the entries of i, h and g with underscores in this fixed order. Reordering
     * changes every key.
     */
    private static String swatchKey(android.support.v7.d.c swatch) {
        StringBuilder sb = new StringBuilder();

        sb.append(swatch.j);
        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);
        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);
        sb.append("_").append(swatch.i[0]);
        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);
        return sb.toString();
    }
}
