/*
 * ImageCache callback that sets a loaded bitmap on a PhotoView only if the view's String tag still
 * matches the requested key, ignoring case, and then clears the tag. A view whose tag has since
 * changed to another key keeps its newer image.
 */
package com.mivorio.dev660614.app685965;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoTagTarget implements ImageCache.ImageLoadedCallback {

    private final SoftReference<PhotoView> viewRef;
    private final String tagKey;

    public PhotoTagTarget(PhotoView photoView, String tagKey) {
        viewRef = new SoftReference<>(photoView);
        this.tagKey = tagKey;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        // Held through a soft reference, so the view can be reclaimed under memory pressure. In
        // that case, or when the tag is missing or not a String, the drawable is dropped.
        PhotoView photoView = viewRef.get();
        if (photoView != null) {
            Object tag = photoView.getTag();
            if (tag != null && tag instanceof String) {
                String item = (String) tag;
                if (item != null ? item.equalsIgnoreCase(tagKey) : true) {
                    photoView.setImageDrawable(drawable);
                    photoView.setTag(null);
                }
            }
        }
    }
}
