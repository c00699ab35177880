/*
 * Shared test helpers that start the app the way the launcher does and then wait on the main
 * looper for work finished in the background. launch() resets the image cache singleton and builds
 * the activity that the manifest's launcher intent resolves to. Tests call launch() first, then
 * use waitFor() before reading anything loaded off the main thread. The photo and screenshot
 * helpers read bundled assets and write rendered screens under the working directory.
 */
package com.mivorio.dev660614.app685965;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens the way the launcher does and waits for what the background hands back. */
final class Screens {
    static final String PHOTO_DIR = "Gallery108341/gallery_685965_660614_108341/";

    /** The activity that the manifest names for MAIN/LAUNCHER, set up with a cache of its own. */
    static Gallery108341 launch() throws Exception {
        // Sets the static instance field to null by reflection, so the next use builds a new cache
        // and entries cached by an earlier test in the same JVM cannot satisfy this test's loads.
        java.lang.reflect.Field instance = ImageCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER entry from the manifest instead of naming the class, so the
        // test follows whatever activity the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, post-create and resume, and makes the window visible, so the
        // grid is laid out before tests look up its cells. The cast throws ClassCastException if
        // the launcher is any other activity.
        return (Gallery108341) Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
    }

    /** Runs the main looper until done, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            // Runs the tasks posted to the main thread, such as results that background loads hand
            // back, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Sleeps so background threads can progress between idles.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // Checks once more after the deadline, so a condition that became true during the last
        // sleep still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The bytes of a photo asset. */
    static byte[] photo(String file) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                .open(PHOTO_DIR + file)) {
            return in.readAllBytes();
        }
    }

    static void writePng(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; Bitmap.createBitmap throws IllegalArgumentException
        // if the window has not been laid out and the width or height is 0.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The directory is relative to the working directory, and mkdirs() also succeeds quietly
        // when it already exists.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
