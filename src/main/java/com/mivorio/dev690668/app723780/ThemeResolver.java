package com.mivorio.dev690668.app723780;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

final class ThemeResolver {

    /**
     * The theme resource id the screen runs with: its own from the manifest, else the app's.
     */
    static int getStyle(Context context) {
        try {
            return context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, context.getClass()), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return context.getApplicationInfo().theme;
        }
    }
}
