/*
 * Shows the bundled asset photos in a swipeable pager and offers sharing, setting a wallpaper and
 * a caption toggle for the current page. The photo list comes from one string-array resource.
 * getPhotoPath, the pager adapter, export and sharing all index that same array, so page positions
 * and photo indexes line up. A wallpaper request goes through checkStoragePermission and then
 * setAsWallpaper, which either streams the asset to WallpaperManager or copies it to public
 * storage and hands a MediaStore URI to a chooser. The captionsVisible flag is shared by every
 * page and saved under "CaptionState", and wallpaperPending links a direct set to the receiver's
 * success toast.
 */
package com.mivorio.dev660614.app685965;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery108341_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * One AdHelper shared by all instances of this activity; showAds is its only use here.
     */
    private static AdHelper adHelper = new AdHelper();
    int pendingIndex = -1;
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Set to 2 by checkStoragePermission before any request, because the rationale dialog's
     * listener reads it later. onRequestPermissionsResult acts only on code 2.
     */
    private int requestCode;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    private boolean wallpaperSupported;
    private boolean shareEnabled;
    /**
     * Caption state for a fresh start (no saved bundle). It also decides whether the captions
     * toggle stays in the options menu: with false the toggle item is removed.
     */
    private boolean captionsDefault;
    /**
     * Registered for WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so it lives
     * exactly as long as the activity.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Set true just before a direct WallpaperManager.setStream and reset on IOException. The
     * receiver shows the success toast only while it is true and then clears it.
     */
    private boolean wallpaperPending;
    private boolean captionsVisible;
    /**
     * Obtained in onCreate and handed to every fragment that getItem creates.
     */
    private ImageCache imageCache;

    public Gallery108341_Content() {
        // Wallpaper actions are offered only when WallpaperSupport does not report them disabled.
        // This flag gates the menu entries and setAsWallpaper.
        wallpaperSupported = !WallpaperSupport.isDisabled();
        shareEnabled = true;
        captionsDefault = false;
        wallpaperReceiver = new WallpaperChangedReceiver();
        wallpaperPending = false;
        captionsVisible = captionsDefault;
        imageCache = null;
    }

    private Uri exportPhoto(final int index, final boolean useWallpaper) {
        File file = null;
        final String photoPath = this.getPhotoPath(index);
        if (photoPath != "") {
            final Uri sourceUri = Uri.parse(photoPath);
            if (sourceUri != null) {
                String lastPathSegment = sourceUri.getLastPathSegment();
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (useWallpaper) {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        lastPathSegment = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    lastPathSegment = "image";
                    extension = ".jpg";
                }
                File externalPicturesFolder;
                // API 8 added getExternalStoragePublicDirectory; older builds get the same
                // Pictures folder by joining the external storage root with "Pictures".
                if (Build.VERSION.SDK_INT >= 8) {
                    externalPicturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Truck Wallpapers");
                } else {
                    externalPicturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Truck Wallpapers");
                }
                // The folder is created on first export. If creation fails, the copy below throws;
                // the IOException is logged, a failure toast shows and null is returned.
                if (!externalPicturesFolder.exists()) {
                    externalPicturesFolder.mkdirs();
                }
                String path = externalPicturesFolder.getAbsolutePath();
                if (path != null) {
                    path = uniqueFilePath(path, lastPathSegment, extension);
                }
                Uri resultUri = null;
                if (path != null) {
                    resultUri = Uri.parse(path);
                    if (resultUri != null) {
                        file = new File(resultUri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        // openFd reads the bundled asset by its path. After the copy, a
                        // MEDIA_SCANNER_SCAN_FILE broadcast asks the media scanner to index the
                        // new file. Nothing waits for the scan, which is why setAsWallpaper
                        // inserts a MediaStore row itself when its query finds none.
                        copyAssetToFile(this.getResources().getAssets().openFd(photoPath), file);
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", resultUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A null return makes setAsWallpaper stop, so the failure toast here is
                        // the only feedback.
                        resultUri = null;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return resultUri;
            }
        }
        return null;
    }

    private static String uniqueFilePath(final String directory, final String baseName, final String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int counter = 0;
        while (file.exists()) {
            fileName = baseName + ++counter + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Out-of-range indexes are ignored, which lets onPageScrolled pass position + 1 while on the
     * last page. The adapter's instantiateItem returns the fragment already held for that position
     * or creates one, and it also refreshes the adapter's weak-reference map.
     */
    private void applyCaptionState(final int index, final boolean visible, final boolean animate) {
        if (index >= 0 && index < this.pagerAdapter.getCount()) {
            final PhotoViewerFragment item = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, index);
            if (item != null) {
                item.showCaption(visible, animate);
            }
        }
    }

    /**
     * Streams the asset into the file in 8 KiB chunks until read returns -1. Both streams are
     * closed in finally. An IOException from copying or closing is printed and rethrown, so
     * exportPhoto can return null and show its toast.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            final byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                final int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Wraps an ACTION_SEND of type image/jpeg in a chooser. The stream extra is a content URI made
     * of the app's asset provider authority followed by the asset path. Returns null when sharing
     * is off or the index has no photo, and onContextItemSelected checks for that null before
     * starting it.
     */
    private Intent createShareIntent(final int index) {
        Intent chooser = null;
        if (this.shareEnabled) {
            Intent intent;
            if (this.shareEnabled) {
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/jpeg");
                final String photoPath = this.getPhotoPath(index);
                if (photoPath != "") {
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev660614.app685965.provider.FileAssetProvider/" + photoPath));
                } else {
                    intent = null;
                }
            } else {
                intent = null;
            }
            if (intent != null) {
                chooser = Intent.createChooser(intent, this.getString(R.string.share_using));
            }
        }
        return chooser;
    }

    /**
     * Turns a page index into an asset path by prefixing the resource entry with the gallery's
     * asset folder. For example, entry "p1.jpg" at index 0 gives
     * "Gallery108341/gallery_685965_660614_108341/p1.jpg". An index outside the array returns "",
     * which every caller tests for before using the path.
     */
    private String getPhotoPath(final int index) {
        final String[] files = this.getResources().getStringArray(R.array.Gallery108341_photo_files);
        if (index >= 0 && index < files.length && files[index] != "") {
            return "Gallery108341/gallery_685965_660614_108341/" + files[index];
        }
        return "";
    }

    /**
     * Uses one of two routes. Below API 9, when WallpaperHelper.canUseChooser() is false, the
     * asset stream goes straight to WallpaperManager. Otherwise the photo is exported, a
     * MediaStore content URI is found or created for the copy, and an ATTACH_DATA chooser lets the
     * user pick the app that sets it. If no activity handles that intent, WallpaperHelper's
     * fallback runs when it has one; otherwise the direct stream route is used.
     */
    private void setAsWallpaper(final int index) {
        Uri uri = null;
        if (!this.wallpaperSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.canUseChooser()) {
            final String photoPath = this.getPhotoPath(index);
            if (photoPath != "") {
                try {
                    // Set before setStream so a WALLPAPER_CHANGED broadcast that follows finds it
                    // true. The catch resets it so a later, unrelated wallpaper change shows no
                    // toast.
                    this.wallpaperPending = true;
                    try (InputStream stream = this.getResources().getAssets().open(photoPath)) {
                        WallpaperManager.getInstance(this).setStream(stream);
                    }
                } catch (IOException ex) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else if (this.wallpaperSupported) {
            final String photoPath = this.getPhotoPath(index);
            if (photoPath != "") {
                final Uri exportedUri = this.exportPhoto(index, this.wallpaperSupported);
                // The path was checked just above, so null here means the copy failed and
                // exportPhoto has already shown the failure toast.
                if (exportedUri == null) {
                    return;
                }
                final File file = new File(exportedUri.getPath());
                final String absolutePath = file.getAbsolutePath();
                // Looks up the exported file's row by its _data path. The content URI is
                // EXTERNAL_CONTENT_URI with that numeric _id appended, for example
                // ".../images/media/42".
                final Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                } else if (file.exists()) {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("_data", absolutePath);
                    uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (uri != null) {
                    final Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        this.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.runFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        try (InputStream stream = this.getResources().getAssets().open(photoPath)) {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        }
                                    } catch (IOException ex) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writing to public Pictures needs WRITE_EXTERNAL_STORAGE. If the permission is already
     * granted, the wallpaper is set at once. Otherwise onRequestPermissionsResult sets it under
     * request code 2 after a grant. When a rationale is due, a dialog explains first, and only its
     * positive button triggers the request.
     */
    private void checkStoragePermission() {
        this.requestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                final String message = this.getString(R.string.file_save_permission_request);
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The negative button shares this listener, but only
                                // BUTTON_POSITIVE leads to a request, so cancelling just closes
                                // the dialog.
                                ActivityCompat.requestPermissions(Gallery108341_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery108341_Content.this.requestCode);
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.permission_request_ok, listener).setNegativeButton(R.string.permission_request_cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            // Permission is already held, so the current page is set at once with no dialog.
            this.setAsWallpaper(this.viewPager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    /**
     * During a swipe, both the page leaving (position) and the page entering (position + 1) get
     * the shared caption state without animation. A page created or kept offscreen therefore
     * already matches when it comes into view.
     */
    @Override
    public final void onPageScrolled(final int position, final float offset, final int offsetPixels) {
        this.applyCaptionState(position, this.captionsVisible, false);
        this.applyCaptionState(position + 1, this.captionsVisible, false);
    }

    @Override
    protected final boolean isAdEnabled() {
        return true;
    }

    @Override
    public final void onPageSelected(final int position) {
        // Clears the pager's pendingPage field before captions are re-applied to the newly
        // selected page.
        this.viewPager.pendingPage = null;
        this.applyCaptionState(position, this.captionsVisible, false);
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getTitleText() {
        return this.getString(R.string.Gallery108341_activity_title);
    }

    @Override
    protected final boolean showAds() {
        // Passes "none" as the second argument to the shared AdHelper; the result decides whether
        // ads show for this activity.
        return Gallery108341_Content.adHelper.shouldShowAds(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches by group id to match onCreateContextMenu: group 3 shares, group 1 starts the
     * permission check for the wallpaper, and group 2 is consumed with no action. Each of these
     * returns true even when no intent starts.
     */
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int currentItem = this.viewPager.getCurrentItem();
        if (currentItem != -1) {
            switch (menuItem.getGroupId()) {
                case 3:
                    if (this.shareEnabled) {
                        final Intent intent = this.createShareIntent(currentItem);
                        if (intent != null) {
                            this.startActivity(intent);
                        }
                    }
                    return true;
                case 1:
                    if (this.wallpaperSupported) {
                        this.checkStoragePermission();
                    }
                    return true;
                case 2:
                    return true;
                default:
                    return super.onContextItemSelected(menuItem);
            }
        } else {
            return super.onContextItemSelected(menuItem);
        }
    }

    /**
     * On recreation the caption state comes from the saved bundle, defaulting to shown when the
     * key is missing; a fresh start uses captionsDefault. The adapter and listener are attached
     * before setCurrentItem, so the jump to the intent's index happens without animation. An index
     * of -1 leaves the pager on page 0.
     */
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.initActivity();
        if (bundle != null) {
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsDefault;
        }
        this.imageCache = ImageCache.getInstance(this);
        final IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = this.findViewById(R.id.pager);
        // A 16 dp gap between pages, converted to pixels. For example, at a display density of 2.0
        // it becomes 32 px.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.useIntentIndex) {
            final Bundle extras = this.getIntent().getExtras();
            int index;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            } else {
                index = -1;
            }
            if (index != -1) {
                this.viewPager.setCurrentItem(index, false);
            }
        }
        AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout));
    }

    /**
     * Every item has id 0 and order 0, so onContextItemSelected can tell them apart only by group:
     * group 1 is the wallpaper item and group 3 is share.
     */
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperSupported) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * The inflated menu is trimmed: the captions item is removed while captionsDefault is false,
     * and the wallpaper item is removed when wallpapers are unsupported. Share is added in code
     * under R.id.share and always shown as an action with an icon.
     */
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Share, the caption toggle and the wallpaper item consume the event and return true. Every
     * other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean onOptionsItemSelected = true;
        switch (menuItem.getItemId()) {
            default:
                onOptionsItemSelected = super.onOptionsItemSelected(menuItem);
                break;
            case R.id.share:
                this.startActivity(this.createShareIntent(this.viewPager.getCurrentItem()));
                break;
            case R.id.captions:
                // Flips the shared flag and animates it on the current page. It then pushes the
                // flag, without animation, to every other fragment the adapter's weak references
                // still reach. Cleared or collected references are skipped; those pages pick up
                // the flag later from getItem or applyCaptionState.
                this.captionsVisible = !this.captionsVisible;
                final int currentItem = this.viewPager.getCurrentItem();
                this.applyCaptionState(currentItem, this.captionsVisible, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    final WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment photoViewerFragment = null;
                    if (weakReference != null) {
                        photoViewerFragment = (PhotoViewerFragment) weakReference.get();
                    }
                    if (i != currentItem) {
                        if (photoViewerFragment == null) {
                            continue;
                        }
                        photoViewerFragment.showCaption(this.captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                this.checkStoragePermission();
                break;
        }
        return onOptionsItemSelected;
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Code 2 comes from checkStoragePermission. On a grant, the wallpaper is set for the page that
     * is current now, which may differ from the page when the request started. A denial, or an
     * empty result from a cancelled request, does nothing.
     */
    public void onRequestPermissionsResult(final int code, final String[] permissions, final int[] grantResults) {
        switch (code) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(code, permissions, grantResults);
                break;
        }
    }

    /**
     * Falls back to captions shown when the saved bundle lacks "CaptionState", the same default
     * onCreate uses.
     */
    protected void onRestoreInstanceState(final Bundle bundle) {
        if (bundle != null) {
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the caption flag under the key that onCreate and onRestoreInstanceState read back.
     */
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows the success toast only for a wallpaper change that followed a direct set from this
     * activity, then clears the flag so one set gives one toast.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Gallery108341_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery108341_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Builds pages from the same resource arrays that getPhotoPath uses. fragmentRefs maps each
     * position to a weak reference to the fragment last instantiated there. The caption toggle can
     * therefore reach live fragments without keeping them from being destroyed.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(final FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            this.fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
            super.destroyItem(viewGroup, position, object);
            // The map entry stays, but its reference is cleared, so later lookups for this
            // position yield null and are skipped.
            final WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The resource array is reloaded on each call, so the count always matches what
            // getPhotoPath and getItem index.
            return Gallery108341_Content.this.getResources().getStringArray(R.array.Gallery108341_photo_files).length;
        }

        @Override
        public final Fragment getItem(final int position) {
            final Resources resources = Gallery108341_Content.this.getResources();
            PhotoViewerFragment fragment;
            if (resources != null) {
                final String[] files = resources.getStringArray(R.array.Gallery108341_photo_files);
                final String[] titles = resources.getStringArray(R.array.Gallery108341_photo_titles);
                final String[] captions = resources.getStringArray(R.array.Gallery108341_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // files, titles and captions are read at the same position, so all three
                    // arrays need at least getCount() entries. Each new fragment takes the current
                    // caption flag and the shared image cache.
                    fragment = PhotoViewerFragment.newInstance("Gallery108341/gallery_685965_660614_108341/" + files[position], titles[position], captions[position], Gallery108341_Content.this.captionsVisible, Gallery108341_Content.this.imageCache);
                } else {
                    fragment = null;
                }
            } else {
                fragment = null;
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(final ViewGroup viewGroup, final int position) {
            // The base class may return a fragment it already holds or a new one. Either way, the
            // old weak reference for this position is cleared and replaced, so the map points at
            // what the pager shows.
            final Object instantiateItem = super.instantiateItem(viewGroup, position);
            if (instantiateItem != null) {
                final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) instantiateItem;
                final WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return instantiateItem;
        }
    }
}
