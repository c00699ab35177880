/*
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, and the SDK 35 jar lacks it, so WallpaperManager cannot load without it. Nothing
 * calls it.
 */
package android.app.wallpaper;

/**
 * Empty and final; it declares the type in this package and has no members or behaviour.
 */
public final class WallpaperDescription {
}
