/*
 * Java-serializable holder that stores a support Palette as bytes and rebuilds it. writeObject
 * records each swatch's colour and population plus a string key for each target. readObject
 * rebuilds the swatches, looks each key up in a static map holding the six standard Targets and
 * the eight PaletteTargets, and generates a fresh palette. Because keys are built from a target's
 * settings, any target with equal settings maps to the same registered instance.
 */
package com.mivorio.dev660614.app685965;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Filled once in the static block. Only targets registered here can be found again on read. If
     * two targets yield the same key, the later put replaces the earlier one in the map.
     */
    private static final Map<String, android.support.v7.graphics.Target> cache = new HashMap<>();

    static {
        cache.put(swatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        cache.put(swatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        cache.put(swatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        cache.put(swatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        cache.put(swatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        cache.put(swatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);

        cache.put(swatchKey(PaletteTargets.TARGET_ONE), PaletteTargets.TARGET_ONE);
        cache.put(swatchKey(PaletteTargets.TARGET_TWO), PaletteTargets.TARGET_TWO);
        cache.put(swatchKey(PaletteTargets.TARGET_THREE), PaletteTargets.TARGET_THREE);
        cache.put(swatchKey(PaletteTargets.TARGET_FOUR), PaletteTargets.TARGET_FOUR);
        cache.put(swatchKey(PaletteTargets.TARGET_FIVE), PaletteTargets.TARGET_FIVE);
        cache.put(swatchKey(PaletteTargets.TARGET_SIX), PaletteTargets.TARGET_SIX);
        cache.put(swatchKey(PaletteTargets.TARGET_SEVEN), PaletteTargets.TARGET_SEVEN);
        cache.put(swatchKey(PaletteTargets.TARGET_EIGHT), PaletteTargets.TARGET_EIGHT);
    }

    /**
     * A Palette is not Serializable: writeObject and readObject carry its swatches and targets.
     */
    transient android.support.v7.graphics.Palette palette;

    public SerializablePalette(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Writes each swatch's colour and population, then each target's key.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The palette field is transient, so defaultWriteObject writes none of it; everything
        // after this call must be read back in exactly this order by readObject.
        out.defaultWriteObject();
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        // Layout example: a palette with 3 swatches and 2 targets writes the int 3, then three
        // rgb/population int pairs, then the int 2, then two UTF key strings.
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from the same swatches and the same targets, found again through the
     * map, so each target selects the same swatch as before.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads in the same order writeObject wrote: the count, then each colour before its
        // population.
        int swatchCount = in.readInt();
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            int rgb = in.readInt();
            swatches.add(new android.support.v7.graphics.Palette.Swatch(rgb, in.readInt()));
        }
        // Building from the stored swatches means no bitmap is quantised again. clearTargets
        // removes the builder's defaults so only the recorded targets, in recorded order, are
        // scored.
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            builder.addTarget(cache.get(in.readUTF()));
        }
        palette = builder.generate();
    }

    /**
     * Joins the exclusive flag, the weights, the lightness band and the saturation band with
     * underscores in this fixed order. Reordering changes every key.
     */
    private static String swatchKey(android.support.v7.graphics.Target swatch) {
        // Example shape: an exclusive target gives true_ followed by its population weight,
        // lightness weight, minimum, target and maximum lightness, saturation weight, and minimum,
        // target and maximum saturation. Floats appear as StringBuilder prints them.
        StringBuilder sb = new StringBuilder();

        sb.append(swatch.isExclusive());
        sb.append("_").append(swatch.getPopulationWeight());
        sb.append("_").append(swatch.getLightnessWeight());
        sb.append("_").append(swatch.getMinimumLightness());
        sb.append("_").append(swatch.getTargetLightness());
        sb.append("_").append(swatch.getMaximumLightness());
        sb.append("_").append(swatch.getSaturationWeight());
        sb.append("_").append(swatch.getMinimumSaturation());
        sb.append("_").append(swatch.getTargetSaturation());
        sb.append("_").append(swatch.getMaximumSaturation());
        return sb.toString();
    }
}
