/*
 * Opens the photo viewer the way a tap in the gallery grid does, using the intent the tap sent,
 * and checks the pages, the menu and the caption toggle. The helpers reach into the viewer's pager
 * adapter for the fragment at a position, so only pages the pager has created, the current one or
 * one beside it, can be inspected. The caption state set from the menu must reach every live page,
 * survive an activity recreate and apply to pages swiped in later. Images load in the background,
 * so drawables are read only after waitFor().
 */
package com.mivorio.dev660614.app685965;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** JOBS 3: the photo viewer, opened from a tap in the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViewerTest {

    /** Taps the gallery's cell at position and starts the viewer with the intent that the tap sent. */
    static ActivityController<Gallery108341_Content> openFromGallery(int position) throws Exception {
        Gallery108341 gallery = Screens.launch();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // performClick on the cell's view sends the same intent a tap would.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The viewer is started with that intent and no other setup, so it must take everything it
        // needs from the extras.
        return Robolectric.buildActivity(Gallery108341_Content.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    static View page(Gallery108341_Content viewer, int position) {
        // The second get() dereferences the stored reference to the page's fragment; a page the
        // pager has not created fails here.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    static View captionPanel(Gallery108341_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel);
    }

    @Test
    public void opensAtTappedPhotoWithItsPageAndMenu() throws Exception {
        Gallery108341_Content viewer = openFromGallery(1).get();
        // The tapped position becomes the viewer's current page, and all four photos are pages.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(4, viewer.pagerAdapter.getCount());
        View page = page(viewer, 1);
        ImageView photo = page.findViewById(R.id.photo);
        // The photo decodes in the background, so the test waits for the drawable before sampling
        // pixels.
        Screens.waitFor(() -> photo.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The centre pixel must be strongly blue with little red.
        assertTrue("blue photo", Color.blue(centre) > 150 && Color.red(centre) < 80);
        assertEquals("Blue truck", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue circle.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        // captionsDefault is false: captions hidden and no toggle offered.
        assertEquals(View.GONE, captionPanel(viewer, 1).getVisibility());
        // assertSame requires the panel to use the single cached gradient instance, not a copy.
        assertSame(GradientDrawableCache.getGradientDrawable(), captionPanel(viewer, 1).getBackground());
        Menu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.share));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.about));
        // The captions entry is absent while captions are off by default.
        assertNull(menu.findItem(R.id.captions));
    }

    @Test
    public void captionStateSurvivesRecreateAndReachesPages() throws Exception {
        ActivityController<Gallery108341_Content> controller = openFromGallery(0);
        Gallery108341_Content viewer = controller.get();
        // Toggles the captions on from the menu.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captionPanel(viewer, 0).getVisibility());
        // The page beside the current one gets the state too.
        assertEquals(View.VISIBLE, captionPanel(viewer, 1).getVisibility());
        // Recreating the activity must restore the caption state from the saved instance state.
        viewer = controller.recreate().get();
        assertEquals(View.VISIBLE, captionPanel(viewer, 0).getVisibility());
        // Swiping on applies the saved state to the page that comes in.
        viewer.viewPager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, captionPanel(viewer, 2).getVisibility());
        // Toggles off, which also hides page 1, beside the current page.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.GONE, captionPanel(viewer, 1).getVisibility());
        // Toggles on again so the screenshot shows captions.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // Reads through controller.get(), the recreated viewer, and waits for page 2's photo
        // before rendering target/viewer.png.
        Screens.waitFor(() -> ((ImageView) page(controller.get(), 2).findViewById(R.id.photo)).getDrawable() != null);
        Screens.writePng(viewer, "viewer.png");
    }
}
