/*
 * Static checks and one fallback action for setting the wallpaper. Both checks return false
 * whatever the device, and runFallback starts ACTION_SET_WALLPAPER with no extras.
 */
package com.mivorio.dev660614.app685965;

import android.app.Activity;
import android.content.Intent;

/**
 * The screens' choices around the "set as" chooser.
 */
final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * Before API 9 there is no "set as" handler to count on, so those devices set the stream
     * directly.
     */
    static boolean canUseChooser() {
        return false;
    }

    /**
     * When no activity takes the chooser, no other app is there to hand the photo to, so the
     * screens set it directly from the asset stream.
     */
    static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    static void runFallback(Activity activity) {
        // Started from the given activity, so the picker opens above the current screen; it throws
        // ActivityNotFoundException if no app handles the action.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
