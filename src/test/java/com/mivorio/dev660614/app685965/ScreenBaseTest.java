/*
 * Robolectric tests of the shared screen behaviour in MivorioActivity, ContentOpener and
 * InterstitialHelperBase. The screen tests drive real gallery and viewer activities and inspect
 * started intents, dialogs and content views. The interstitial test uses a local subclass whose
 * timing and ad availability are fixed, and counts how often the action runs as show, close and
 * failure events arrive.
 */
package com.mivorio.dev660614.app685965;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** JOBS 6 to 8: Up, About, the screen hooks and the interstitial's rules. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

    @Test
    public void upFromViewerGoesBackToGalleryThroughInterstitial() throws Exception {
        Gallery108341_Content viewer = ViewerTest.openFromGallery(0).get();
        // The viewer is at index 1, so initActivity turned Up on.
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The viewer's isAdEnabled() is true: the start runs through the interstitial stand-in.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery108341.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // navigateUp finishes the viewer right after starting the gallery.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        Gallery108341 gallery = Screens.launch();
        // The gallery is at index 0, so it has no Up.
        assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        Menu menu = new RoboMenu(gallery);
        // Called by hand so that the RoboMenu receives the About item.
        gallery.onCreateOptionsMenu(menu);
        assertTrue(gallery.onOptionsItemSelected(menu.findItem(R.id.about)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is the about_version string filled in with versionName, here 1.0.
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(gallery.getString(R.string.app_name),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void hooksGetEachScreensIndexAndDecline() throws Exception {
        Gallery108341 gallery = Screens.launch();
        Activity[] screens = {gallery, ViewerTest.openFromGallery(0).get()};
        for (int index = 0; index < screens.length; index++) {
            assertEquals(index, ActivityLookup.getActivityIndex(screens[index]));
            ViewGroup content = screens[index].findViewById(android.R.id.content);
            // Only the screen's own layout: no hook attached anything.
            assertEquals(1, content.getChildCount());
            for (ViewHook hook : new ViewHook[] {new DisabledHookOne(), new DisabledHookTwo(),
                    new DisabledHookThree(), new DisabledHookFour(), new DisabledHookFive()}) {
                // New hook instances, attached again with each screen's index, must all decline.
                assertFalse(hook.attach(screens[index], content, index));
            }
        }
    }

    /** An interstitial whose timing and ad are set by the test. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int timing;
        final boolean adReady;
        /**
         * Counts how many times the action ran; it is never reset.
         */
        int runs;

        Interstitial(int timing, boolean adReady) {
            this.timing = timing;
            this.adReady = adReady;
        }

        boolean show() {
            // The action only increments runs, so each step can check how often it ran.
            return showWithCallback(() -> runs++);
        }

        /**
         * getAdState returns the fixed timing, and the other three report the same readiness, so
         * false means no ad at all.
         */
        @Override protected int getAdState() { return timing; }
        @Override protected boolean tryShow(Activity activity) { return adReady; }
        @Override protected boolean isAdLoaded() { return adReady; }
        @Override protected boolean canShow() { return adReady; }
    }

    @Test
    public void interstitialRunsActionOnceWhenItsTimingSays() {
        for (int timing : new int[] {ActionTiming.BEFORE_SHOW, ActionTiming.AFTER_SHOW}) {
            Interstitial ad = new Interstitial(timing, true);
            // With an early timing the action runs during show, and a later close must not run it
            // again.
            assertTrue(ad.show());
            assertEquals(1, ad.runs);
            ad.handleAdClosed();
            assertEquals(1, ad.runs);
        }
        Interstitial onDismiss = new Interstitial(ActionTiming.ON_DISMISS, true);
        onDismiss.show();
        // ON_DISMISS waits for a close, so a failure runs nothing.
        onDismiss.handleAdFailed();
        assertEquals(0, onDismiss.runs);
        onDismiss.handleAdClosed();
        // A second close must not run the action twice.
        onDismiss.handleAdClosed();
        assertEquals(1, onDismiss.runs);

        Interstitial onFailure = new Interstitial(ActionTiming.ON_DISMISS_OR_FAILURE, true);
        onFailure.show();
        // Under this timing, show alone runs nothing.
        assertEquals(0, onFailure.runs);
        onFailure.handleAdFailed();
        assertEquals(1, onFailure.runs);

        // No ad can show: the action runs at once whatever the timing, and only once.
        Interstitial noAd = new Interstitial(ActionTiming.ON_DISMISS, false);
        // show returns false when no ad can show.
        assertFalse(noAd.show());
        noAd.handleAdClosed();
        assertEquals(1, noAd.runs);
    }
}
