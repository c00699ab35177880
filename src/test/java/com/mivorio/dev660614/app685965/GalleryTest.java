/*
 * Robolectric tests of the gallery screen on a fixed display, with native graphics so bitmaps are
 * really decoded. They launch the gallery through Screens, read the grid's RecyclerView and its
 * view holders, and poll with Screens.waitFor until background loads reach the main thread. One
 * test lowers the shared TextureSizeLimits to check ImageCache's sample size and its cache hit.
 */
package com.mivorio.dev660614.app685965;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** JOBS 1 and 2: the gallery grid, its thumbnails, and a tap that opens a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryTest {

    private static ImageView thumbnail(RecyclerView grid, int position) {
        // Works only for positions that are laid out; a holder off screen is null and this throws.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    /** Also the README's start: prints what the screen shows and writes target/gallery.png. */
    @Test
    public void launcherShowsGrid() throws Exception {
        Gallery108341 activity = Screens.launch();
        assertEquals(activity.getString(R.string.Gallery108341_activity_title), activity.getSupportActionBar().getTitle());
        String[] thumbs = activity.getResources().getStringArray(R.array.Gallery108341_photo_index_files);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // One cell for each entry of the index array.
        assertEquals(thumbs.length, grid.getAdapter().getItemCount());
        // 720 x 1280 px: a third of the width fits whole, so three columns of 240 px.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // 240 px is 720 divided by 3 at xhdpi, where 1 dp is 2 px.
        assertEquals(240, thumbnail(grid, 0).getLayoutParams().width);
        // SpacingItemDecoration: 2 dp around the grid and each cell.
        assertEquals(4, grid.getPaddingLeft());
        // The cache starts empty, so each thumbnail comes from a background load through
        // ImageTagTarget, which clears the cell's tag.
        Screens.waitFor(() -> {
            // Polls until every cell has a drawable; a null drawable means that cell's load has
            // not arrived yet.
            for (int i = 0; i < thumbs.length; i++) {
                if (thumbnail(grid, i).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        System.out.println("Screen: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < thumbs.length; i++) {
            Bitmap bitmap = ((BitmapDrawable) thumbnail(grid, i).getDrawable()).getBitmap();
            assertNull(thumbnail(grid, i).getTag());
            System.out.println("  thumbnail " + thumbs[i] + ": " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        View adSlot = activity.findViewById(R.id.contentAdLayout);
        // The ad layout is in the gallery's layout but stays hidden.
        assertEquals(View.GONE, adSlot.getVisibility());
        Screens.writePng(activity, "gallery.png");
        System.out.println("Picture: target/gallery.png");
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void narrowDisplayAddsColumnForRemainder() throws Exception {
        // 320 / (470 / 3 vs 320 / 3 = 106) leaves a remainder, so a fourth column of 80 px.
        RecyclerView grid = Screens.launch().findViewById(R.id.recycler);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // At mdpi 1 dp is 1 px, so 4 columns of 80 px fill 320 px.
        assertEquals(80, thumbnail(grid, 0).getLayoutParams().width);
    }

    @Test
    public void tapOpensViewerAtPosition() throws Exception {
        Gallery108341 activity = Screens.launch();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Clicking the third cell, position 2, must carry that position in the intent.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric records started intents instead of launching them, so the next one is the
        // viewer's.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery108341_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void imageCacheDecodesWithinTextureLimitsAndCaches() throws Exception {
        Gallery108341 activity = Screens.launch();
        ImageCache cache = ImageCache.getInstance(activity);
        String photo = "Gallery108341/gallery_685965_660614_108341/red_truck.jpg";
        AtomicReference<BitmapDrawable> loaded = new AtomicReference<>();
        // Lowered so a 640x480 photo must be sampled down; the fields are static and shared, hence
        // the restore in finally.
        TextureSizeLimits.maxWidth = 100;
        TextureSizeLimits.maxHeight = 100;
        try {
            // Null means a cache miss and a queued background load.
            assertNull(cache.getDrawable(photo, loaded::set));
            // Kept inside try because the background decode reads the limits, and restoring them
            // before it finishes would decode at 2048.
            Screens.waitFor(() -> loaded.get() != null);
        } finally {
            TextureSizeLimits.maxWidth = 2048;
            TextureSizeLimits.maxHeight = 2048;
        }
        // 640 x 480 needs a sample size of 8 to fit 100 x 100; 4 would give 160 x 120.
        assertEquals(80, loaded.get().getBitmap().getWidth());
        assertEquals(60, loaded.get().getBitmap().getHeight());
        // A second request returns the same object and never calls its callback, which would fail
        // the test.
        assertSame(loaded.get(), cache.getDrawable(photo, d -> fail("cached")));
    }
}
