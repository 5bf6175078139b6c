package com.mivorio.dev690668.app723780;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_FILE = "asset_file";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    /**
     * Kept in the arguments, so a page restored after a rotation starts in its last state.
     */
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";
    private static final long FADE_MILLIS = 300;

    private AsyncBitmapLoader loader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetFile, String title, String caption,
            boolean captionsShown, AsyncBitmapLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_FILE, assetFile);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_SHOWN) ? View.VISIBLE : View.INVISIBLE);

        ImageView photo = view.findViewById(R.id.photo);
        // A long press on the photo opens the screen's context menu.
        getActivity().registerForContextMenu(photo);
        // A page restored by the pager after a rotation comes without the screen's loader.
        if (loader == null) {
            loader = AsyncBitmapLoader.create(getActivity());
        }
        String assetFile = args.getString(ARG_ASSET_FILE);
        photo.setTag(assetFile);
        BitmapDrawable drawable = loader.load(assetFile, new ImageLoadTask(photo, assetFile));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        return view;
    }

    /**
     * Shows or hides the title and caption. With immediate (the page in view) the change fades.
     */
    public void setCaptionsShown(boolean shown, boolean immediate) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        if (captionPanel == null) {
            return;
        }
        // Hidden is INVISIBLE rather than GONE, so a fade out still runs.
        captionPanel.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        if (immediate) {
            Animation fade = new AlphaAnimation(shown ? 0f : 1f, shown ? 1f : 0f);
            fade.setDuration(FADE_MILLIS);
            captionPanel.post(new DelayedAnimationStarter(captionPanel, fade));
        }
    }
}
