/*
 * Test helpers for the screen tests: a polling wait that pumps the main looper, the decoded pixels
 * of a photo asset, and the bitmap an ImageView currently shows. awaitThumbnails combines these to
 * wait until every grid cell holds its thumbnail.
 */
package com.mivorio.dev690668.app723780;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/** Test helpers: waiting for the background bitmap loader, and the pixels of an asset. */
final class Screens {

    /**
     * Folder of the photos under the assets root; file names from the resource arrays are appended
     * to it.
     */
    static final String PHOTO_DIR = "Gallery119913/gallery_723780_690668_119913/";

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs queued main-thread work, such as posted bitmap results, before each check.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition met right at the deadline still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    static Bitmap asset(String file) throws IOException {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO_DIR + file);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    static Bitmap bitmapOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Null when the view has no drawable or one that is not a BitmapDrawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Waits until every cell of the grid holds its thumbnail. */
    static void awaitThumbnails(final RecyclerView recycler) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < recycler.getChildCount(); i++) {
                    if (bitmapOf((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)) == null) {
                        return false;
                    }
                }
                // An empty grid counts as not ready, so the wait cannot pass before any cells are
                // laid out.
                return recycler.getChildCount() > 0;
            }
        });
    }
}
