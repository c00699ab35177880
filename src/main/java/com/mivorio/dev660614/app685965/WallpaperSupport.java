package com.mivorio.dev660614.app685965;

import android.os.Build;

/**
 * Whether the screens offer the wallpaper entries.
 */
final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * Every way of setting the wallpaper ends in WallpaperManager, which came with API 5.
     */
    static boolean isDisabled() {
        // True only below API level 5, so from API 5 onward the entries are offered.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
