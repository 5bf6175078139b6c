package com.mivorio.dev690668.app723780;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded bitmap on its view only while the view's tag still names that asset, since a
 * recycled view may be waiting for another photo by then.
 */
final class ImageLoadTask implements AsyncBitmapLoader.LoadListener {

    private final ImageView view;
    private final String assetPath;

    ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
