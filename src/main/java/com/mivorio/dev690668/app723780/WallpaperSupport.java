package com.mivorio.dev690668.app723780;

import android.app.Activity;
import android.content.Intent;

final class WallpaperSupport {

    /**
     * A plain setting: true would offer the "set as" chooser on versions that set the wallpaper
     * directly.
     */
    static boolean useChooser() {
        return false;
    }

    static boolean canOpenPicker() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void openPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
