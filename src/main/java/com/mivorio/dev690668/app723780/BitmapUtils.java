package com.mivorio.dev690668.app723780;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapUtils {

    /**
     * Null when the stream does not hold an image.
     */
    static Bitmap decodeStream(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
