package com.mivorio.dev660614.app685965;

import android.support.v7.graphics.Target;

/**
 * The eight targets that PaletteStreamDecoder selects swatches for: four lightness bands, each
 * muted and vibrant. Every band differs from the others and from the library's six defaults, so
 * each target has its own key in SerializablePalette's map.
 */
final class PaletteTargets {
    /**
     * Each band spans a quarter of lightness and aims at its middle. Muted rows allow saturation 0
     * to 0.4 aiming at 0.2, and vibrant rows allow 0.4 to 1 aiming at 0.8. Adjacent bands share
     * their edge values, such as 0.25.
     */
    static final Target TARGET_ONE = build(0f, 0.125f, 0.25f, 0f, 0.2f, 0.4f);
    static final Target TARGET_TWO = build(0f, 0.125f, 0.25f, 0.4f, 0.8f, 1f);
    static final Target TARGET_THREE = build(0.25f, 0.375f, 0.5f, 0f, 0.2f, 0.4f);
    static final Target TARGET_FOUR = build(0.25f, 0.375f, 0.5f, 0.4f, 0.8f, 1f);
    static final Target TARGET_FIVE = build(0.5f, 0.625f, 0.75f, 0f, 0.2f, 0.4f);
    static final Target TARGET_SIX = build(0.5f, 0.625f, 0.75f, 0.4f, 0.8f, 1f);
    /**
     * The lightest band reaches 1, so near-white colors of low saturation fall within
     * TARGET_SEVEN's range.
     */
    static final Target TARGET_SEVEN = build(0.75f, 0.875f, 1f, 0f, 0.2f, 0.4f);
    static final Target TARGET_EIGHT = build(0.75f, 0.875f, 1f, 0.4f, 0.8f, 1f);

    private PaletteTargets() {
    }

    /**
     * All six bounds are set explicitly, so none of them comes from the Builder's defaults.
     */
    private static Target build(float minLightness, float lightness, float maxLightness,
                                float minSaturation, float saturation, float maxSaturation) {
        return new Target.Builder()
                .setMinimumLightness(minLightness).setTargetLightness(lightness).setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation).setTargetSaturation(saturation).setMaximumSaturation(maxSaturation)
                .build();
    }
}
