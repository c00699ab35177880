/*
 * Drives the share and set-as-wallpaper actions from both the gallery grid's long-press menu and
 * the viewer's options menu, and checks what the app hands to other apps. Sharing must start a
 * chooser around an ACTION_SEND whose stream URI the app's own provider resolves to the asset's
 * exact bytes. Setting a wallpaper must ask for storage under request code 2, copy the photo under
 * Pictures/Truck Wallpapers and start an ATTACH_DATA chooser, adding a MediaStore row only when
 * none is found for the copy's path. Each started intent is consumed from the shadow's queue in
 * order, so every check sees the next intent the activity sent.
 */
package com.mivorio.dev660614.app685965;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** JOBS 4 and 5: share and set as wallpaper, from the gallery's long press and from the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    /**
     * Shared by assertShares and the MediaStore checks; its shadow records every insert, and its
     * cursor for a URI can be replaced.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** Builds view's long-press menu and picks its entry of group: 1 wallpaper, 3 share. */
    private static MenuItem contextItem(View view, int group) {
        // createContextMenu() fills the builder through the view's own context-menu callbacks, as
        // a real long press would. The first item in the requested group is returned, and an
        // AssertionError is thrown when none matches.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no entry of group " + group);
    }

    private static View cell(Gallery108341 gallery, int position) {
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, which
        // fails here with a NullPointerException; launch() has already laid out the grid.
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertShares(Activity activity, String file) throws IOException {
        // getNextStartedActivity removes the intent from the queue, so the chooser must be the
        // first activity started since the last check.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected URI is the provider's authority followed by the asset path, PHOTO_DIR plus
        // the file name.
        assertEquals("content://com.mivorio.dev660614.app685965.provider.FileAssetProvider/" + Screens.PHOTO_DIR + file, stream.toString());
        // What the receiving app reads through the provider.
        assertEquals("image/jpeg", resolver.getType(stream));
        // Reading through the resolver exercises the provider's open path, and the bytes must
        // equal the asset's bytes.
        try (InputStream in = resolver.openInputStream(stream)) {
            assertArrayEquals(Screens.photo(file), in.readAllBytes());
        }
    }

    /** Checks that the activity asked for storage under request code 2, and grants it. */
    private static void grant(Activity activity) {
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The permission request is recorded as a started activity, so it is taken off the queue
        // here, ahead of the chooser that follows it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Grants in the shadow before the callback, so any permission check inside
        // onRequestPermissionsResult sees storage as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2, STORAGE, GRANTED);
    }

    /** Checks the copy under Pictures/Truck Wallpapers and returns the data of the ATTACH_DATA chooser. */
    private static Uri assertWallpaperChooser(Activity activity, String file, String savedName) throws IOException {
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Truck Wallpapers/" + savedName);
        // The saved copy must be byte-for-byte the asset.
        assertArrayEquals(Screens.photo(file), Files.readAllBytes(saved.toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        return attach.getData();
    }

    @Test
    public void shareFromGalleryLongPress() throws Exception {
        Gallery108341 gallery = Screens.launch();
        // Group 3 in the long-press menu of cell 2 shares that cell's photo.
        gallery.onContextItemSelected(contextItem(cell(gallery, 2), 3));
        assertShares(gallery, "green_truck.jpg");
    }

    @Test
    public void shareFromViewerAction() throws Exception {
        Gallery108341_Content viewer = ViewerTest.openFromGallery(3).get();
        // RoboMenuItem carries only the id, which is all the handler needs to pick the action.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertShares(viewer, "yellow_truck.jpg");
    }

    @Test
    public void wallpaperFromGalleryAfterGrantInsertsThenFindsRow() throws Exception {
        Gallery108341 gallery = Screens.launch();
        gallery.onContextItemSelected(contextItem(cell(gallery, 0), 1));
        grant(gallery);
        // The first set after the grant writes wallpaper.jpg and inserts one MediaStore row whose
        // DATA column ends with that path.
        assertNotNull(assertWallpaperChooser(gallery, "red_truck.jpg", "wallpaper.jpg"));
        assertEquals(1, shadowOf(resolver).getInsertStatements().size());
        assertTrue(shadowOf(resolver).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.DATA).endsWith("/Truck Wallpapers/wallpaper.jpg"));

        // With the permission held, a second set takes the next free name; a row that the media
        // scan made is found by path.
        shadowOf(resolver).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            // This fake cursor reports a row, answers every column lookup with index 0 and returns
            // 42 for every int, so the app's lookup by path finds id 42.
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public int getInt(int column) { return 42; }
            @Override public void close() { }
        });
        // The permission is already held, so no request comes first, and wallpaper.jpg exists, so
        // the copy is named wallpaper1.jpg.
        gallery.onContextItemSelected(contextItem(cell(gallery, 0), 1));
        Uri found = assertWallpaperChooser(gallery, "red_truck.jpg", "wallpaper1.jpg");
        // The attach data is the found row, EXTERNAL_CONTENT_URI plus "/42".
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), found);
        // The insert count stays at 1, so a found row means nothing is inserted.
        assertEquals(1, shadowOf(resolver).getInsertStatements().size());
    }

    @Test
    public void wallpaperFromViewerAfterGrant() throws Exception {
        Gallery108341_Content viewer = ViewerTest.openFromGallery(1).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        grant(viewer);
        assertNotNull(assertWallpaperChooser(viewer, "blue_truck.jpg", "wallpaper.jpg"));
    }

    @Test
    public void deniedOrEmptyPermissionResultSetsNothing() throws Exception {
        Gallery108341 gallery = Screens.launch();
        gallery.onContextItemSelected(contextItem(cell(gallery, 0), 1));
        // A denial and an empty result array, as after a cancelled request, must both leave the
        // wallpaper unset.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        gallery.onRequestPermissionsResult(2, STORAGE, new int[0]);
        // The only started activity is the original permission request; no chooser follows it, and
        // no copy is written.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Truck Wallpapers/wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogPositiveButtonAsksForPermission() throws Exception {
        Gallery108341_Content viewer = ViewerTest.openFromGallery(0).get();
        // With a rationale due, the app shows its dialog instead of requesting at once, which the
        // null check below confirms.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        viewer.onContextItemSelected(contextItem(viewer.findViewById(R.id.photo), 1));
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the button's click handling, which is posted to the main looper, before the request
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutChooserSetsStreamAndToastsOnlyForItsOwnSet() throws Exception {
        Gallery108341 gallery = Screens.launch();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        // A wallpaper change that the app did not cause gives no toast.
        gallery.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // With activity checks on, an intent that no activity resolves fails to start, so the
        // chooser cannot open and the app must set the wallpaper itself, as getBitmap(FLAG_SYSTEM)
        // then shows.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        gallery.onContextItemSelected(contextItem(cell(gallery, 1), 1));
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts after the app's own set give exactly one toast, so only the first
        // broadcast after its set is counted.
        gallery.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        gallery.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
