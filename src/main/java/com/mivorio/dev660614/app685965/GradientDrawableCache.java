/*
 * Builds a vertical gradient drawable that fades from fully transparent at the top to the peak
 * colour at the bottom. It is kept in a static LRU cache under one constant key, so later calls
 * return the same Drawable instance until it is evicted. Any change a caller makes to that
 * drawable, such as its bounds or alpha, is therefore seen by every other caller.
 */
package com.mivorio.dev660614.app685965;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {

    /**
     * Holds up to 10 entries, though this class only ever stores under its one fixed key.
     */
    private static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

    public static Drawable getGradientDrawable() {
        final int peakColor = 0xe5000000;
        final int steps = 12;

        // fixed cache key for this gradient
        final int key = -1526726204;

        Drawable result = cache.get(key);

        if (result == null) {
            // Ensures at least two colour stops, because each stop's position divides by steps2 -
            // 1.
            final int steps2 = Math.max(steps, 2);
            PaintDrawable gradientDrawable = new PaintDrawable();
            result = gradientDrawable;
            gradientDrawable.setShape(new RectShape());

            final float X0 = 0f;
            final float Y0 = 0f;
            final float X1 = 0f;
            final float Y1 = 1f;

            final int[] colorSteps = new int[steps2];
            final int r = Color.red(peakColor);
            final int g = Color.green(peakColor);
            final int b = Color.blue(peakColor);
            final int a = Color.alpha(peakColor);

            for (int i = 0; i < steps2; i++) {
                // Stops sit at even positions from 0 to 1, and cubing keeps the early ones faint.
                // With 12 stops, stop 6 has step 6/11 ≈ 0.545, which cubes to ≈ 0.162, so its
                // alpha is about 16% of the peak alpha.
                float step = i * 1f / (steps2 - 1);
                float alphaStep = (float) Math.pow(step, 3);
                // Clamps the factor to 0..1 before it scales the alpha.
                alphaStep = Math.min(1f, alphaStep);
                alphaStep = Math.max(0f, alphaStep);
                int alpha = (int) (a * alphaStep);
                colorSteps[i] = Color.argb(alpha, r, g, b);
            }

            gradientDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // Runs on every resize, so the gradient always spans the drawable's current
                    // height from top edge to bottom edge along x = 0.
                    return new LinearGradient(width * X0, height * Y0, width * X1, height * Y1,
                            colorSteps, null, Shader.TileMode.CLAMP);
                }
            });

            cache.put(key, result);
        }
        return result;
    }
}
