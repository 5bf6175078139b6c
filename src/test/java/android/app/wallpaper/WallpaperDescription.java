package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 type in its methods, and the
 * SDK 35 jar lacks it, so WallpaperManager fails to load in tests without this empty class.
 */
public final class WallpaperDescription {
}
