/*
 * Drives the photo grid and the single-photo screen under Robolectric to check two actions:
 * sharing a photo and setting it as wallpaper. Each test builds an activity and picks a
 * context-menu or options item. It then reads what the shadows recorded: the chooser intent, the
 * requested permission, the dialog, the toast or the wallpaper bitmap. Expected content is read
 * from the assets named in the same photo array the app indexes by position. The storage
 * permission state, set on the application shadow before the action, selects the branch under
 * test.
 */
package com.mivorio.dev690668.app723780;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * NATIVE graphics decode and draw with real pixels, so the Bitmap.sameAs check compares real
 * images. The qualifiers fix the screen size, so the grid has a stable layout for gridCell, which
 * reads laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareWallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The one permission the wallpaper paths check; tests pass it both to grantPermissions and to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Reads until read returns -1, so the result is the whole stream, then closes it; each caller
     * hands in a freshly opened stream.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The position indexes the array the app uses, so the provider test can match photo(1) to
     * photo_2.jpg; a position past the array's end throws ArrayIndexOutOfBoundsException.
     */
    private byte[] photo(int position) throws IOException {
        String file = app.getResources().getStringArray(R.array.Gallery119913_photo_files)[position];
        return read(app.getAssets().open(Screens.PHOTO_DIR + file));
    }

    /** The context menu of the grid's cell, or of the photo screen's current photo. */
    private static ContextMenuBuilder contextMenu(Activity activity, View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // createContextMenu calls the view's registered context-menu listener, so the items come
        // in the app's order: the tests use item 0 for the wallpaper and item 1 for sharing.
        view.createContextMenu(menu);
        return menu;
    }

    private static View gridCell(Gallery119913 grid, int position) {
        // getChildAt counts only attached children, so a child index equals an adapter position
        // only while the unscrolled grid shows its first cells.
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
    }

    private Gallery119913_Content photoScreen(int position) {
        // The extra selects which photo the pager opens; setup() runs create through resume, so
        // the pager, the adapter and the options menu exist when the test continues.
        Intent intent = new Intent(app, Gallery119913_Content.class).putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery119913_Content.class, intent).setup().get();
    }

    private static View currentPhoto(Gallery119913_Content screen) {
        // Asks the adapter for the current page's item and casts it to PhotoViewerFragment; its
        // view holds the photo that carries the context menu.
        PhotoViewerFragment page = (PhotoViewerFragment) screen.adapter.instantiateItem(screen.pager,
                screen.pager.getCurrentItem());
        return page.getView().findViewById(R.id.photo);
    }

    /** The stream that a share chooser hands on, read through the content provider. */
    private byte[] sharedBytes(Activity activity) throws IOException {
        // getNextStartedActivity removes the intent it returns, so a later call in the same test
        // sees the next start. The chain is chooser, then the wrapped SEND, then its stream URI,
        // which the content resolver opens through the app's provider.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        return read(app.getContentResolver().openInputStream(uri));
    }

    /** Checks the copy in Pictures and that the "set as" chooser got its MediaStore row. */
    private void assertSetAsChooser(Activity activity, int position) throws IOException {
        // Only the first entry under Pictures is examined. The byte comparison requires the saved
        // wallpaper.jpg to be an unaltered copy of the asset.
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertArrayEquals(photo(position), read(new FileInputStream(new File(folders[0], "wallpaper.jpg"))));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith("content://media/"));
    }

    /** With no app for the chooser and no picker, the photo itself becomes the wallpaper. */
    private void assertSetDirectlyWithToast(Activity activity, int position) throws IOException {
        String file = app.getResources().getStringArray(R.array.Gallery119913_photo_files)[position];
        // sameAs compares size, config and pixels, so the system wallpaper must be the decoded
        // photo without scaling.
        assertTrue(Screens.asset(file).sameAs(
                shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        // The test sends the wallpaper-changed broadcast itself and drains the main looper before
        // reading the toast. The success toast is expected only after this broadcast, not after
        // the set call alone.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridSharesThroughProviderAndSetsWallpaperWithPermission() throws Exception {
        // Sharing (item 1) runs before any permission is granted, which shows that sharing needs
        // none; the grant then lets item 0 reach the "set as" chooser.
        Gallery119913 grid = Robolectric.buildActivity(Gallery119913.class).setup().get();
        ContextMenuBuilder menu = contextMenu(grid, gridCell(grid, 1));
        grid.onContextItemSelected(menu.getItem(1));
        assertArrayEquals(photo(1), sharedBytes(grid));

        shadowOf(app).grantPermissions(STORAGE);
        grid.onContextItemSelected(menu.getItem(0));
        assertSetAsChooser(grid, 1);
    }

    @Test
    public void providerQueriesSharedPhotosAndRejectsMissingOnes() throws Exception {
        // Paths under this authority name assets in the photo folder; the query answers the
        // standard display-name and size columns.
        String base = "content://com.mivorio.dev690668.app723780.provider.FileAssetProvider/" + Screens.PHOTO_DIR;
        Cursor cursor = app.getContentResolver().query(Uri.parse(base + "photo_2.jpg"), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        assertEquals(photo(1).length, cursor.getLong(cursor.getColumnIndex("_size")));

        Uri missing = Uri.parse(base + "missing.jpg");
        // A missing file still yields a cursor, but one without a _size column, so getColumnIndex
        // gives -1.
        assertEquals(-1, app.getContentResolver().query(missing, null, null, null, null).getColumnIndex("_size"));
        try {
            app.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // Opening the missing file fails with FileNotFoundException, whose message is the
            // app's string formatted with the URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void gridAsksForPermissionAndGrantSetsWallpaperDirectly() throws Exception {
        Gallery119913 grid = Robolectric.buildActivity(Gallery119913.class).setup().get();
        grid.onContextItemSelected(contextMenu(grid, gridCell(grid, 4)).getItem(0));
        // Without the permission the app requests it with code 2 and sets nothing; the same code
        // is fed back below.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // With activity checking on, starting an intent that no activity resolves throws. That
        // failure is what sends the app to set the wallpaper directly.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric does not deliver the permission result, so the test calls the callback
        // itself with the matching code and grant.
        grid.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetDirectlyWithToast(grid, 4);
    }

    @Test
    public void photoScreenSharesAndSetsWallpaperWithPermission() throws Exception {
        Gallery119913_Content screen = photoScreen(3);
        // The photo screen shares from its options menu rather than from a context menu.
        shadowOf(screen).clickMenuItem(R.id.share);
        assertArrayEquals(photo(3), sharedBytes(screen));

        shadowOf(app).grantPermissions(STORAGE);
        screen.onContextItemSelected(contextMenu(screen, currentPhoto(screen)).getItem(0));
        assertSetAsChooser(screen, 3);
    }

    @Test
    public void photoScreenAsksForPermissionAndGrantSetsWallpaperDirectly() throws Exception {
        Gallery119913_Content screen = photoScreen(5);
        // Without the permission, the options item requests it with the same code 2 the grid uses.
        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetDirectlyWithToast(screen, 5);
    }

    /** The rationale dialog's OK asks for the storage permission. */
    private static void assertRationaleThenRequest(Activity activity) {
        // getLatestDialog is expected to be the rationale AlertDialog. No request may exist until
        // its positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click reaches its listener through a posted message, so the looper
        // is drained before the request is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void bothScreensExplainBeforeAskingWhenTheSystemWantsIt() {
        // Set on the shared package manager, so the rationale applies to both activities built in
        // this test.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        Gallery119913 grid = Robolectric.buildActivity(Gallery119913.class).setup().get();
        grid.onContextItemSelected(contextMenu(grid, gridCell(grid, 0)).getItem(0));
        assertRationaleThenRequest(grid);

        Gallery119913_Content screen = photoScreen(0);
        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        assertRationaleThenRequest(screen);
    }

    @Test
    public void deviceWithoutWallpapersOffersNoWallpaperItem() {
        // With wallpapers disallowed, each menu drops its wallpaper item: the grid keeps one item
        // in group 3, the photo screen keeps one context item, and its options menu has no
        // set_as_wallpaper.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery119913 grid = Robolectric.buildActivity(Gallery119913.class).setup().get();
        ContextMenuBuilder gridMenu = contextMenu(grid, gridCell(grid, 0));
        assertEquals(1, gridMenu.size());
        assertEquals(3, gridMenu.getItem(0).getGroupId());

        Gallery119913_Content screen = photoScreen(0);
        assertEquals(1, contextMenu(screen, currentPhoto(screen)).size());
        assertNull(shadowOf(screen).getOptionsMenu().findItem(R.id.set_as_wallpaper));
    }
}
