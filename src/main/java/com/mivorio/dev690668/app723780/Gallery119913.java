/*
 * An Android activity that shows bundled photo assets as a grid or list of thumbnails and lets the
 * user open, share or set a photo as wallpaper. PhotoAdapter binds one thumbnail per entry of a
 * string array of file names, a tap opens a detail activity at that position, and a long press
 * builds a context menu whose item id carries the adapter position. onContextItemSelected
 * dispatches on the menu group: sharing sends a content URI, while the wallpaper action may first
 * request storage permission, keeping the position in pendingPosition until
 * onRequestPermissionsResult calls applyWallpaper. applyWallpaper copies the asset into the public
 * Pictures folder, finds or adds its MediaStore row and offers a set-as chooser, with direct
 * WallpaperManager fallbacks. WallpaperReceiver, registered in onCreate and unregistered in
 * onDestroy, reports success only while wallpaperPending is set.
 */
package com.mivorio.dev690668.app723780;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery119913 extends MivorioActivity
{

    /**
     * One helper instance shared by every instance of this activity; here it is only used to test
     * the current theme name.
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    /**
     * -1 marks the style as not yet resolved; onCreate fills it from ThemeResolver only while it
     * still holds this value.
     */
    int styleId = -1;
    private int selectedIndex = -1;
    /**
     * Computed once when the activity is constructed; it decides whether the wallpaper menu entry
     * is added and whether applyWallpaper does anything at all.
     */
    private boolean canSetWallpaper = !DeviceUtils.isWallpaperRestricted();
    private boolean canShare = true;
    /**
     * Set just before a wallpaper stream is handed to WallpaperManager and cleared on failure or
     * by WallpaperReceiver, so the success toast appears only for changes this activity started.
     */
    private boolean wallpaperPending = false;
    /**
     * Created with the activity so the same instance can be registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperReceiver();

    /**
     * Set to 2 before asking for storage permission; onRequestPermissionsResult only acts on code
     * 2, so both places must keep the same value.
     */
    int permissionRequestCode;
    /**
     * Holds the chosen photo position across the asynchronous permission request, because the
     * result callback receives no position of its own.
     */
    private int pendingPosition;

    //Photo thumbnail variables
    private int thumbSize = 0;
    /**
     * Number of grid columns, derived from the screen width in onCreate and passed to
     * GridLayoutManager.
     */
    private int columnCount = 0;
    // 0: list, 1: grid
    private int layoutMode = 1;

    /**
     * Fixed label naming this screen type for analytics.
     */
    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    @Override
    protected boolean isParentReachable()
    {
        // The parent screen is only reachable when the current theme is the one named "material".
        return themeHelper.isTheme(this, "material");
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery119913_activity_title);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }


    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Listens for system wallpaper-change broadcasts for the whole life of the activity; it
        // must stay paired with the unregister in onDestroy.
        registerReceiver(wallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        if (styleId == -1)
        {
            styleId = ThemeResolver.getStyle(this);
        }

        setToolbarTitle(R.string.Gallery119913_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Starts from a third of the shorter screen side, then fits whole columns to the
            // width. Example: on a 1000x1600 display, min(333, 533) = 333, 1000 / 333 = 3 columns,
            // but 3 < 3.003, so the count rises to 4 and thumbSize becomes 1000 / 4 = 250.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbSize;
            // Integer division drops any remainder, so the count is rounded up whenever the width
            // is not an exact multiple of the first size.
            if (columnCount < (double) display.getWidth() / thumbSize)
            {
                columnCount++;
            }
            // Recomputed from the final column count so the square thumbnails together fill the
            // screen width.
            thumbSize = display.getWidth() / columnCount;
            // Use this setting to improve performance if you know that changes in content do not
            // change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);
            // Define LayoutManager
            switch (layoutMode)
            {
                // Mode 0 gives a vertical list, mode 1 a grid with columnCount columns, and any
                // other value falls back to the list.
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // Specify an adapter
            adapter = new PhotoAdapter(this);

            // Spacing between cells is only added in grid mode.
            if (layoutMode == 1)
            {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }

        // Check for content ad
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The ad loader receives the layout found above and places a content ad into it.
        AdLoader.loadContentAd(this, contentAdLayout);

    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            // Code 2 belongs to the wallpaper action; on a grant it resumes with the position
            // saved before the request, and a denial or an empty result does nothing.
            case 2:
                {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        applyWallpaper(pendingPosition);
                    }
                    break;
                }
            default:
            {
                // Request codes this screen does not use are passed to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    // Photo code
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Adapter with one cell per file name in the photo index array; cells load their images
     * through AsyncBitmapLoader, and their holders start the detail view or build the context
     * menu.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
    {

        private AsyncBitmapLoader imageLoader = null;
        private Context context = null;
        private final LayoutInflater inflater;
        int photoFilesArrayId = R.array.Gallery119913_photo_index_files;
        Resources resources = getResources();
        /**
         * The file names are read once when the adapter is built; their order defines the adapter
         * positions used by the click, the context menu and getAssetPath.
         */
        String[] photoFiles = resources.getStringArray(photoFilesArrayId);


        // Provide a suitable constructor (depends on the kind of dataset)
        public PhotoAdapter(Context context)
        {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // The loader is created once per adapter and reused by every bind.
            this.imageLoader = AsyncBitmapLoader.create(context);
        }

        /**
         * Holder for one thumbnail cell that also handles its tap and its long-press menu.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            public ThumbnailHolder(View view)
            {
                super(view);
                view.setOnClickListener(this); // bind the listener
                // The long-press menu is only attached when at least one action, wallpaper or
                // share, is enabled.
                if (canSetWallpaper || canShare)
                {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Each thumbnail gets a square size computed in onCreate so cells line up with
                    // the grid columns.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }


            // Opens the full-screen view at the clicked position
            @Override
            public final void onClick(View view)
            {
                // The position is read at click time, so it reflects the cell's current place in
                // the adapter.
                int position = getAdapterPosition();
                try
                {
                    // The detail activity is looked up by name; if the class cannot be loaded, the
                    // click is ignored.
                    Class<?> contentClass = Class.forName("com.mivorio.dev690668.app723780.Gallery119913_Content");
                    Intent intent = new Intent(Gallery119913.this, contentClass);
                    // CLEAR_TOP clears any activities sitting above an existing instance of the
                    // detail screen in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the tapped position under the key
                    // "index_position".
                    intent.putExtra("index_position", position);
                    Navigator.startActivity(Gallery119913.this, intent);
                }
                catch (ClassNotFoundException cnf)
                {
                }
            }

            // On long click creates a context menu which allows the user to
            // set the particular image as wallpaper or share it
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes the item id of each menu entry, and the group id (1 for
                // wallpaper, 3 for share) tells onContextItemSelected which action to run.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper)
                {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare)
                {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }


        // Create new views (invoked by the layout manager)
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v);
        }


        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            String assetPath = "";
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null)
            {
                // The tag records which asset this view is waiting for. It is cleared when
                // load returns a drawable right away and the image is set synchronously.
                assetPath = "Gallery119913/gallery_723780_690668_119913/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail, assetPath);
                thumbnailHolder.thumbnail.setTag(assetPath);
                // When the loader returns a drawable it is shown at once; when it returns null,
                // the task built above with this view and path is left to supply the image, and
                // the tag stays set.
                BitmapDrawable bd = imageLoader.load(assetPath, task);
                if (bd != null)
                {
                    thumbnailHolder.thumbnail.setImageDrawable(bd);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public final int getItemCount()
        {
            // The cell count equals the number of file names in the index array.
            return photoFiles.length;
        }
    }

    /**
     * Runs the action chosen from a thumbnail's long-press menu; it returns true for the groups it
     * handles and otherwise defers to the base activity.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean result = true;
        int itemId = item.getItemId();
        // The item id is the adapter position recorded when the menu was built. It is
        // RecyclerView.NO_POSITION when the holder was not bound at that moment, so there is no
        // photo to act on.
        if (itemId == RecyclerView.NO_POSITION)
        {
            return super.onContextItemSelected(item);
        }

        // Group ids match those set in onCreateContextMenu: 1 is wallpaper and 3 is share.
        switch (item.getGroupId())
        {
            //************************************************************************************
            // Set as wallpaper
            case 1:
                // Rechecked here because the flag, not just the menu contents, decides whether the
                // action may run.
                if (!canSetWallpaper)
                {
                    break;
                }

                // Saved before the permission check so both the immediate path and the permission
                // callback use the same position.
                pendingPosition = itemId;

                // Check if the Storage permission has been granted
                permissionRequestCode = 2;
                // Writing the wallpaper copy to public storage needs WRITE_EXTERNAL_STORAGE;
                // without it the request is made first and the work continues in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(Gallery119913.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {

                    // When the system says a rationale should be shown, a dialog explains why, and
                    // only its OK button triggers the request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery119913.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public final void onClick(DialogInterface di, int button)
                            {
                                switch (button)
                                {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Uses permissionRequestCode, which was set to 2 above, so
                                        // the result lands in the same case as a direct request;
                                        // Cancel simply closes the dialog.
                                        ActivityCompat.requestPermissions(Gallery119913.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };

                        String rationaleMsg = getString(R.string.file_save_permission_request);
                        new AlertDialog.Builder(Gallery119913.this).setMessage(rationaleMsg).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                    }
                    else
                    {
                        // WRITE_EXTERNAL_STORAGE permission has not been granted yet.
                        // Request it directly.
                        ActivityCompat.requestPermissions(Gallery119913.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                }
                else
                {
                    // Permission is already held, so the wallpaper is applied right away.
                    applyWallpaper(pendingPosition);
                }
                break;

            //************************************************************************************
            // Group 2 is consumed without any action
            case 2:
                break;

            //************************************************************************************
            // Share image
            case 3:
                Intent shareImg = null;
                if (canShare)
                {

                    // The share intent declares JPEG content and points at the asset through a
                    // content URI whose path is the asset path.
                    shareImg = new Intent(Intent.ACTION_SEND);
                    shareImg.setType("image/jpeg");

                    String assetPath = getAssetPath(itemId);
                    // An empty path means the array entry for this position is blank, so nothing
                    // is launched.
                    if (assetPath != "")
                    {
                        shareImg.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev690668.app723780.provider.FileAssetProvider/" + assetPath));
                        // Wrapping in a chooser makes the system show the app picker every time
                        // instead of using a default.
                        shareImg = Intent.createChooser(shareImg, getString(R.string.share_using));
                    }
                    else
                    {
                        shareImg = null;
                    }
                }
                if (shareImg != null)
                {
                    startActivity(shareImg);
                }
                break;

            default:
                result = super.onContextItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Builds the asset path for a position from the photo files array, or returns "" when that
     * entry is empty; position must be a valid index into that array.
     */
    private String getAssetPath(int position)
    {
        Resources resources = getResources();
        String[] photos = resources.getStringArray(R.array.Gallery119913_photo_files);
        String assetPath = "";
        if (!"".equals(photos[position]))
        {
            assetPath = "Gallery119913/" +
                    "gallery_723780_690668_119913/" +
                    photos[position];
        }
        return assetPath;
    }


    /**
     * Save an image to the storage directory for wallpaper application to pick up from and apply
     *
     * @param position the currently selected image
     */
    private void applyWallpaper(int position)
    {
        // Every entry point is guarded by the same flag that decides whether the menu entry
        // exists.
        if (!canSetWallpaper)
        {
            return;
        }
        //noinspection ConstantConditions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser())
        {
            if (canSetWallpaper)
            {
                String assetPath = getAssetPath(position);
                if (assetPath != "")
                {
                    // The asset is first copied to a public file so other apps can read it through
                    // MediaStore.
                    Uri fileUri = copyAssetToPictures(position, canSetWallpaper);
                    File file = new File(fileUri.getPath());
                    Uri uri = null;

                    String filename = file.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    // Looks up an existing MediaStore row for the copied file's absolute path, so
                    // repeated use reuses the row instead of adding a new one.
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filename}, null);
                    // No matching row: a new one is inserted with only the file path, and only
                    // when the copied file exists.
                    if (cursor == null || !cursor.moveToFirst())
                    {
                        if (file.exists())
                        {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filename);

                            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    else
                    {
                        // An existing row is turned into a content URI by appending its numeric id
                        // to the images collection URI.
                        int id = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                    // The cursor is closed on both the found and the not-found paths.
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                    if (uri != null)
                    {
                        // ACTION_ATTACH_DATA with an image type asks apps that can use the image,
                        // such as wallpaper setters, to take it.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooseIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                        // NEW_TASK lets the chosen app start in its own task.
                        chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();
                        try
                        {
                            startActivity(chooseIntent);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            // When no app handles the chooser, the wallpaper picker is opened if
                            // available; otherwise the asset is set directly.
                            if (WallpaperSupport.canOpenPicker())
                            {
                                WallpaperSupport.openPicker(this);
                            }
                            else
                            {
                                try
                                {
                                    if (assetPath != "")
                                    {
                                        try
                                        {
                                            // Set before setStream so the change broadcast that
                                            // follows finds it and shows the success toast.
                                            wallpaperPending = true;
                                            InputStream stream = getResources().getAssets().open(assetPath);
                                            try
                                            {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            }
                                            finally
                                            {
                                                // The asset stream is closed in finally, whether or
                                                // not setStream throws.
                                                stream.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        }
                                        catch (IOException e2)
                                        {
                                            // A failed read or write clears the flag so a later
                                            // unrelated wallpaper change does not show the success
                                            // toast.
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException npe)
                                {
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Older platforms without a chooser set the wallpaper straight from the asset stream,
            // with the same pending-flag handling as the fallback above.
            String assetPath = getAssetPath(position);
            if (assetPath != "")
            {
                try
                {
                    wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(assetPath);
                    try
                    {
                        WallpaperManager.getInstance(this).setStream(stream);
                    }
                    finally
                    {
                        stream.close();
                    }
                    getActivityTitleForAnalytics();
                }
                catch (IOException e2)
                {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * BroadcastReceiver for the intent that tells us we have set a wallpaper.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        /**
         * Called for each wallpaper-change broadcast while the activity is registered.
         */
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // The toast appears only for changes this activity started, and clearing the flag
            // means one toast per attempt.
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri copyAssetToPictures(int position, boolean isWallpaper)
    {
        Uri sourceUri = null;
        String assetName = getAssetPath(position);
        String fileName = "";
        if (assetName != "")
        {
            sourceUri = Uri.parse(assetName);
            if (sourceUri != null)
            {
                // Example: for an asset path ending in "photo12.jpg" the last segment is
                // "photo12.jpg" and the extension is ".jpg".
                String name = sourceUri.getLastPathSegment();
                String extension = name.substring(name.lastIndexOf("."));
                // The ".jpg" and "image" defaults only apply when the name is empty, because the
                // extension was already taken from the name above.
                if (isWallpaper)
                {
                    String baseName = "wallpaper";
                    if (name != null && !"".equals(name))
                    {
                        extension = name.substring(name.lastIndexOf("."));
                        fileName = baseName;
                    }
                    else
                    {
                        extension = ".jpg";
                        fileName = baseName;
                    }
                }
                else
                {
                    fileName = name;
                    if (name == null || "".equals(name))
                    {
                        extension = ".jpg";
                        fileName = "image";
                    }
                }
                File dir = null;
                // The public Pictures directory call is used on newer platforms; older ones build
                // the same kind of path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Gumball Cartoon Wallpaper HD");
                }
                else
                {
                    dir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Gumball Cartoon Wallpaper HD");
                }
                // The target folder is created with any missing parents.
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
// Get the location of the external public directory. This is a directory for sharing user content.
// The path should be "/sdcard/Pictures/app name"
                String filePath = dir.getAbsolutePath();
                File exportFile = null;
                if (filePath != null)
                {
                    // Gets a file name that does not yet exist in the folder, so earlier copies
                    // are never overwritten.
                    filePath = uniqueFileUri(filePath, fileName, extension);
                }
                if (filePath != null)
                {
                    sourceUri = Uri.parse(filePath);
                    if (sourceUri != null)
                    {
                        exportFile = new File(sourceUri.getPath());
                    }
                }
                else
                {
                    sourceUri = null;
                }
                if (exportFile != null)
                {
                    AssetFileDescriptor afd = null;
                    AssetManager am = getResources().getAssets();
                    try
                    {
                        afd = am.openFd(assetName);
                        copyStream(afd, exportFile);
                        // Asks the media scanner to index the new file so galleries and MediaStore
                        // can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sourceUri));
                    }
                    catch (IOException e)
                    {
                        // On a copy error the trace is printed and the URI of the target path is
                        // still returned.
                        e.printStackTrace();
                    }
                }
            }
        }
        return sourceUri;
    }

    private static String uniqueFileUri(String fileDir, String fileName, String extension)
    {
        String path = fileName + extension;
        File checkFile = new File(fileDir, path);
        int i = 0;
        while (checkFile.exists())
        {
            i++;
            path = fileName + i + extension;
            checkFile = new File(fileDir, path);
        }
        return "file://" + fileDir + File.separator + path;
    }

    /**
     * Copies the whole asset into exportFile through an 8192-byte buffer until read returns -1,
     * closing both streams in finally and rethrowing any IOException to the caller.
     */
    private static void copyStream(AssetFileDescriptor afd, File exportFile) throws IOException
    {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try
        {
            byte[] b = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(exportFile));
            int len = 0;
            while ((len = in.read(b)) != -1)
            {
                out.write(b, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            // The close errors are printed and rethrown just like copy errors, so the caller sees
            // every failure.
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
