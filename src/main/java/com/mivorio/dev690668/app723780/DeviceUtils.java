/*
 * Device and store helpers: whether a wallpaper can be set, which store installed this app, and
 * store links built from a "details?id=PKG" sublink. The checks reach the system through
 * MivorioApplication.getInstance(), so they need its onCreate to have run first. The installer
 * checks compare this app's installer package against two fixed store package names. openUrl tries
 * a view intent for the first URL and then for the fallback, and shows a toast only when neither
 * opens.
 */
package com.mivorio.dev690668.app723780;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class DeviceUtils {

    private static final String AMAZON_INSTALLER = "com.amazon.venezia";
    private static final String SAMSUNG_INSTALLER = "com.sec.android.app.samsungapps";
    private static final String DETAILS_PREFIX = "details?id=";

    public static boolean isWallpaperRestricted() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Either condition is enough: the device has no wallpaper support, or setting a wallpaper
        // is not allowed for this user.
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    public static boolean isAmazonStore() {
        return AMAZON_INSTALLER.equals(getInstallerPackageName());
    }

    public static boolean isOtherStore() {
        return SAMSUNG_INSTALLER.equals(getInstallerPackageName());
    }

    /**
     * "details?id=PKG" gives "android?p=PKG"; any other sublink has no ASIN and gives "".
     */
    public static String getAmazonAsin(String sublink) {
        if (sublink.startsWith(DETAILS_PREFIX)) {
            return "android?p=" + sublink.substring(DETAILS_PREFIX.length());
        }
        return "";
    }

    /**
     * "details?id=PKG" gives the Galaxy Store page of PKG; any other sublink gives "".
     */
    public static String getOtherStoreUrl(Context context, String sublink) {
        if (sublink.startsWith(DETAILS_PREFIX)) {
            return "samsungapps://ProductDetail/" + sublink.substring(DETAILS_PREFIX.length());
        }
        return "";
    }

    /**
     * Views firstUrl, else fallbackUrl when no app can; when neither opens the user gets a toast.
     */
    public static void openUrl(Context context, String firstUrl, String fallbackUrl) {
        // Short-circuits, so the fallback URL is tried only when no app could view the first one.
        if (!viewUrl(context, firstUrl) && !viewUrl(context, fallbackUrl)) {
            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean viewUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The context may be the application rather than an activity, and starting an activity
            // from a non-activity context without a new task throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only the no-handler case is caught; any other exception from startActivity
            // propagates to the caller.
            return false;
        }
    }

    private static String getInstallerPackageName() {
        Context context = MivorioApplication.getInstance();
        // Null when no installer is recorded. Both store checks then give false, because equals is
        // called on the constant.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
