/*
 * Exercises the app's small view classes one by one on a plain activity with native graphics, so
 * drawing produces real pixels. The tests cover the caption panel's show, hide and saved-state
 * behaviour, the tint taken from an attribute, the tint of a menu icon, hiding at animation end,
 * an image applied only while the view's tag still matches, and a probe view that removes itself
 * from its parent after drawing. Each test builds its own views and shares nothing with the others
 * beyond the activity.
 */
package com.mivorio.dev660614.app685965;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/** JOBS 10: the view components, each as its comments say. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewComponentsTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private SlidingPanel inflatePanel() {
        // Inflating with a null root is enough here, since only the panel inside the page is used.
        RelativeLayout page = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.photo_page, null);
        return page.findViewById(R.id.caption_panel);
    }

    @Test
    public void slidingPanelShowsHidesAndKeepsItsVisibility() {
        SlidingPanel panel = inflatePanel();
        // The panel starts hidden.
        assertEquals(View.GONE, panel.getVisibility());
        panel.setShownAnimated(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // photo_page sets slideDuration to 250.
        assertEquals(250, panel.getAnimation().getDuration());

        SparseArray<Parcelable> state = new SparseArray<>();
        // Hierarchy state is keyed by view id, so the panel keeps its caption_panel id through
        // save and restore, and a newly inflated page can take the state.
        panel.saveHierarchyState(state);
        SlidingPanel restored = inflatePanel();
        restored.restoreHierarchyState(state);
        assertEquals(View.VISIBLE, restored.getVisibility());
        // The restored panel knows it is shown, so hiding it is not taken for a no-op.
        restored.setShownAnimated(false, false);
        assertEquals(View.GONE, restored.getVisibility());
    }

    @Test
    public void tintableImageViewTintsFromItsAttribute() {
        // "#ff0000" parses to Color.RED, and the check relies on PorterDuffColorFilter comparing
        // by colour and mode.
        AttributeSet inline = Robolectric.buildAttributeSet().addAttribute(R.attr.tintColor, "#ff0000").build();
        TintableImageView view = new TintableImageView(activity, inline);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), view.getColorFilter());

        // A stateful list from a resource follows the view's state.
        AttributeSet stateful = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tintColor, "@android:color/primary_text_light").build();
        view = new TintableImageView(activity, stateful);
        android.content.res.ColorStateList list = activity.getColorStateList(android.R.color.primary_text_light);
        // Disabling changes the drawable state, so the filter must be recomputed from the list's
        // colour for the disabled state.
        view.setEnabled(false);
        // A negative state attribute in the set means "not enabled"; 0 is the fallback if the list
        // has no matching entry.
        int disabled = list.getColorForState(new int[] {-android.R.attr.state_enabled}, 0);
        assertEquals(new PorterDuffColorFilter(disabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());
    }

    @Test
    public void menuIconTinterTintsOnlyTheItemsIcon() {
        Drawable icon = activity.getResources().getDrawable(R.drawable.ic_share_black_24dp, null);
        // Both drawables come from the same resource, and such drawables share constant state, so
        // a tint that did not mutate the item's icon would turn this one red too.
        Drawable other = activity.getResources().getDrawable(R.drawable.ic_share_black_24dp, null);
        RoboMenuItem item = new RoboMenuItem(R.id.share);
        item.setIcon(icon);
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        // A null item and an item without an icon must be ignored without throwing.
        MenuIconTinter.tintMenuIcon(null, Color.RED);
        MenuIconTinter.tintMenuIcon(new RoboMenuItem(R.id.about), Color.RED);
        assertEquals(Color.RED, centre(item.getIcon()));
        // Forcing full alpha with the OR compares only the RGB of the untinted icon.
        assertEquals(Color.BLACK, centre(other) | 0xff000000);
    }

    private static int centre(Drawable drawable) {
        // Draws the icon at 96 by 48 and samples the pixel at (6, 24).
        Bitmap bitmap = Bitmap.createBitmap(96, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 96, 48);
        drawable.draw(new Canvas(bitmap));
        // Left of the word, inside the shape.
        return bitmap.getPixel(6, 24);
    }

    @Test
    public void hideOnAnimationEndHidesTheView() {
        View view = new View(activity);
        // The listener ignores the Animation argument, so null is enough.
        new HideOnAnimationEnd(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void imageTagTargetAppliesOnlyWhileTagMatches() {
        ImageView view = new ImageView(activity);
        BitmapDrawable image = new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        view.setTag("other/photo.jpg");
        new ImageTagTarget(view, "a/photo.jpg").onImageLoaded(image);
        // The tag does not match, so nothing is applied.
        assertNull(view.getDrawable());
        // Differs from the key only in case, and it is still applied, so tag matching ignores
        // case; after applying, the tag is cleared to null.
        view.setTag("A/Photo.JPG");
        new ImageTagTarget(view, "a/photo.jpg").onImageLoaded(image);
        assertSame(image, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void maxTextureSizeViewLeavesItsParentWithoutBreakingTheParentsDraw() {
        LinearLayout parent = new LinearLayout(activity);
        // A one-element array lets the anonymous subclass record that it was drawn.
        final boolean[] siblingDrawn = {false};
        View sibling = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                siblingDrawn[0] = true;
            }
        };
        MaxTextureSizeView probe = new MaxTextureSizeView(activity, null);
        parent.addView(probe, 1, 1);
        parent.addView(sibling, 1, 1);
        activity.setContentView(parent);
        // Measures, lays out and draws by hand at 4 by 4, so the probe's draw runs inside its
        // parent's draw pass.
        parent.measure(View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 4, 4);
        parent.draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The sibling after the probe is still drawn in the same pass, so the probe does not
        // detach itself while its parent is still iterating its children.
        assertTrue(siblingDrawn[0]);
        // The removal happens only once the main looper runs what was posted, after which the
        // sibling is the first child.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(probe.getParent());
        assertSame(sibling, parent.getChildAt(0));
    }
}
