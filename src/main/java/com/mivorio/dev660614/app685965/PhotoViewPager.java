/*
 * A ViewPager that only adds the pendingPage field; the two constructors serve creation in code
 * and inflation from XML.
 */
package com.mivorio.dev660614.app685965;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager. pendingPage holds a page still to be shown; onPageSelected clears it.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Null means no page is waiting.
     */
    Integer pendingPage;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
