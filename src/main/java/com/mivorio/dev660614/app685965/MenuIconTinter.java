/*
 * Tints a menu item's icon with the given colour; a null item or a null icon leaves nothing to
 * change.
 */
package com.mivorio.dev660614.app685965;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {

    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable actionDrawable = item.getIcon();
            if (actionDrawable != null) {
                Drawable wrapDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(actionDrawable);
                // The wrapper is mutated before tinting so other holders of the same drawable keep
                // their colour, and it is set back as the icon.
                android.support.v4.graphics.drawable.DrawableCompat.setTint(wrapDrawable.mutate(), color);
                item.setIcon(wrapDrawable);
            }
        }
    }
}
