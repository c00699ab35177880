/*
 * RecyclerView decoration that gives every item 2dp of space on each side. It also pads the
 * RecyclerView itself by the same amount and turns off clipping to padding.
 */
package com.mivorio.dev660614.app685965;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    public SpacingItemDecoration(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts 2dp to pixels and rounds: at density 3.0 this gives (int)(6 + 0.5) = 6 px, and
        // at 1.5 it gives (int)3.5 = 3 px.
        padding = (int) (2f * metrics.density + 0.5);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left padding is compared, so the padding is set once rather than on every item.
        if (parent.getPaddingLeft() != padding) {
            parent.setPadding(padding, padding, padding, padding);
            parent.setClipToPadding(false);
        }

        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }
}
