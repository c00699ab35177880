/*
 * A process-wide singleton around an LruCache keyed by asset path. getDrawable returns a hit at
 * once; on a miss it queues a job on one background thread that reads the bounds, picks a sample
 * size, decodes, stores the result and posts the drawable to the main thread for the callback.
 * With one thread, loads run in request order, and two misses for the same path both decode.
 */
package com.mivorio.dev660614.app685965;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one cache of decoded assets. A cached image comes back at once; otherwise the asset is
 * decoded in the background, no larger than TextureSizeLimits, cached, and handed to the callback
 * on the main thread.
 */
public final class ImageCache {

    public interface ImageLoadedCallback {
        void onImageLoaded(BitmapDrawable drawable);
    }

    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    // Sized in kilobytes: an eighth of the heap.
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Counted in kilobytes to match the max size, so a 640x480 ARGB_8888 bitmap of
                    // 1,228,800 bytes weighs 1200.
                    return value.getBitmap().getByteCount() / 1024;
                }
            };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold the activity that
            // first asked for it.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image, or null after starting its load; the callback then gets it.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageLoadedCallback callback) {
        // LruCache synchronizes internally, so this read is consistent with puts made on the
        // background thread.
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final BitmapDrawable drawable = decode(assetPath);
                    // Stored before posting, so any request made after this point finds it in the
                    // cache.
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    // A failed decode is only logged: the callback is never called and nothing is
                    // cached, so the next request tries again.
                    Log.w("ImageCache", "Cannot decode " + assetPath, e);
                }
            }
        });
        return null;
    }

    /**
     * Reads the size first, then decodes with the smallest power-of-two sample size that keeps
     * both sides within TextureSizeLimits.
     */
    private BitmapDrawable decode(String assetPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled. For a non-image they are
        // -1, so the loop keeps sample size 1 and the second decode returns null.
        decodeAsset(assetPath, options);
        int sampleSize = 1;
        // Each side is rounded up, so 640x480 with limits of 100 tries 1, 2 and 4 and stops at 8,
        // which gives 80x60.
        while ((options.outWidth + sampleSize - 1) / sampleSize > TextureSizeLimits.maxWidth
                || (options.outHeight + sampleSize - 1) / sampleSize > TextureSizeLimits.maxHeight) {
            sampleSize *= 2;
        }
        // The options object is reused, so the bounds flag must be cleared or the second pass
        // would return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decodeAsset(assetPath, options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + assetPath);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private Bitmap decodeAsset(String assetPath, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Closed in finally so the asset stream is released even when decoding throws.
            in.close();
        }
    }
}
