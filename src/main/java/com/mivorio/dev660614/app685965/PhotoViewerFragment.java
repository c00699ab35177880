/*
 * newInstance packs the page's path, title, caption and caption flag into arguments so they
 * survive recreation, and it sets the image cache directly on the field. onCreateView inflates the
 * page and asks the cache for the photo. It shows a cached drawable at once or leaves the load to
 * PhotoTagTarget, then fills the caption panel. showCaption lets the activity toggle that panel
 * later.
 */
package com.mivorio.dev660614.app685965;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, with its title and caption in a SlidingPanel at the bottom.
 * A long press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    private ImageCache imageCache;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Not kept in the arguments, so it is lost when the system recreates the fragment, which
        // is why onCreateView falls back to the singleton.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        // A page that the pager restores after a recreate was not built by newInstance.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        PhotoView photoView = page.findViewById(R.id.photo);
        // Tagged before the request so the tag already holds the path if the load is asynchronous;
        // a cache hit clears it just below.
        photoView.setTag(assetPath);
        BitmapDrawable drawable = imageCache.getDrawable(assetPath, new PhotoTagTarget(photoView, assetPath));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            photoView.setTag(null);
        }
        getActivity().registerForContextMenu(photoView);
        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        ((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
        captionPanel = page.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(GradientDrawableCache.getGradientDrawable());
        // Sets the initial state without animation, because the page is only now being built.
        captionPanel.setShownAnimated(args.getBoolean(CAPTIONS_VISIBLE), false);
        return page;
    }

    public void showCaption(boolean visible, boolean animate) {
        // Null until onCreateView has run, so a call before then does nothing.
        if (captionPanel != null) {
            captionPanel.setShownAnimated(visible, animate);
        }
    }
}
