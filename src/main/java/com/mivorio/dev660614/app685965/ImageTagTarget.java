/*
 * ImageCache callback that sets a loaded bitmap on an ImageView only if the view's String tag
 * still matches the requested key, ignoring case, and then clears the tag. A view whose tag has
 * since changed to another key keeps its newer image.
 */
package com.mivorio.dev660614.app685965;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageTagTarget implements ImageCache.ImageLoadedCallback {

    private final SoftReference<ImageView> viewRef;
    private final String tagKey;

    public ImageTagTarget(ImageView imageView, String tagKey) {
        viewRef = new SoftReference<>(imageView);
        this.tagKey = tagKey;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        // A soft reference lets the view be reclaimed under memory pressure; in that case, or when
        // the tag is missing or not a String, the drawable is dropped.
        ImageView imageView = viewRef.get();
        if (imageView != null) {
            Object tag = imageView.getTag();
            if (tag != null && tag instanceof String) {
                String item = (String) tag;
                if (item != null ? item.equalsIgnoreCase(tagKey) : true) {
                    imageView.setImageDrawable(drawable);
                    imageView.setTag(null);
                }
            }
        }
    }
}
