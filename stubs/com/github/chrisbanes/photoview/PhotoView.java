/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no package registry reached here
 * serves: a plain ImageView with the constructors a layout needs. It shows the image; it does not
 * zoom or pan.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the library's PhotoView, these constructors attach no gesture-handling PhotoViewAttacher.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
