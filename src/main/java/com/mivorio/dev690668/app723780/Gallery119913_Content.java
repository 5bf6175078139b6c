/*
 * Shows a swipeable gallery of bundled photo assets whose file names, titles and captions come
 * from three parallel string-array resources read at the same index. onCreate builds a pager
 * adapter that creates one viewer fragment per page, passing each the shared bitmap loader and the
 * current caption-visibility flag, and an intent extra can pick the starting page. The options and
 * context menus lead to sharing through a content URI built from the asset path, to toggling
 * captions on every live fragment, or to setting a wallpaper. The wallpaper path first goes
 * through a storage-permission check, then copies the asset into the public pictures folder for a
 * "set as" chooser, or writes the asset straight to the wallpaper. A receiver registered in
 * onCreate and removed in onDestroy shows a success toast only for wallpaper changes this activity
 * started itself, and caption visibility survives recreation through the saved instance state.
 */
package com.mivorio.dev690668.app723780;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery119913_Content extends MivorioActivity implements
		ViewPager.OnPageChangeListener {
	PhotoPagerAdapter adapter;
	PhotoViewPager pager;
	int currentPosition = -1;
	private boolean useIntentIndex = true;
	/**
	 * Computed once when the activity is constructed; when false, the wallpaper items are removed
	 * from both menus and setAsWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	private final BroadcastReceiver wallpaperSetReceiver = new WallpaperSetReceiver();
	/**
	 * Set to true just before a direct WallpaperManager write, so the ACTION_WALLPAPER_CHANGED
	 * broadcast that follows shows the success toast; cleared after the toast or when the write
	 * fails.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Only the starting value: onCreate and onRestoreInstanceState overwrite it from the saved
	 * bundle, where a missing key counts as shown.
	 */
	private boolean captionsShown = captionsEnabled;
	private AsyncBitmapLoader bitmapLoader = null;
	/**
	 * Set to 2 by requestStoragePermission and passed by the rationale dialog;
	 * onRequestPermissionsResult matches the same value 2.
	 */
	private int permissionRequestCode;

	/**
	 * Toasts only while wallpaperPending is set, so wallpaper changes made through the chooser or
	 * by other apps produce no message.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps each page position to the fragment last instantiated there; weak references let
		 * destroyed fragments be collected, and the captions toggle walks this map to update pages
		 * that are still alive.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int i) {
			PhotoViewerFragment f = null;

			// Create a new fragment and show the photo
			Resources res = getResources();

			if (res != null) {
				String photos[] = res
						.getStringArray(R.array.Gallery119913_photo_files);
				String titles[] = res
						.getStringArray(R.array.Gallery119913_photo_titles);
				String captions[] = res
						.getStringArray(R.array.Gallery119913_photo_captions);

				if (photos != null && titles != null && captions != null) {
					String assetFile = "Gallery119913/gallery_723780_690668_119913/" + photos[i];
					f = PhotoViewerFragment.newInstance(assetFile, titles[i],
							captions[i], captionsShown, bitmapLoader);
				}
			}

			return f;
		}

		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery119913_photo_files).length;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position,
				Object object) {
			// After the base class removes the fragment, the stored weak reference is cleared so
			// the caption loop gets null for this position and skips it.
			super.destroyItem(container, position, object);

			WeakReference<Fragment> refP = fragmentRefs.get(position);

			if (refP != null) {
				refP.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The base class returns the fragment already attached for this position, or builds
			// one through getItem, which is why updateFragment can use this call as a lookup.
			Object obj = super.instantiateItem(container, position);

			if (obj != null) {
				// The cast holds because getItem only ever produces PhotoViewerFragment instances.
				PhotoViewerFragment f = (PhotoViewerFragment) obj;
				WeakReference<Fragment> refP = fragmentRefs.get(position);

				if (refP != null) {
					refP.clear();
				}

				// Replaces any earlier reference for this position with the current fragment.
				fragmentRefs.put(position, new WeakReference<Fragment>(f));
			}

			return obj;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery119913_activity_title);

        // The restored flag is read before the adapter exists, so the first fragments it creates
        // already get the right caption state.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        else {
            captionsShown = captionsEnabled;
        }

		// Create the shared AsyncBitmapLoader
		bitmapLoader = AsyncBitmapLoader.create(this);

		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperSetReceiver, new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED));

		// Instantiate a ViewPager and a PagerAdapter.
		adapter = new PhotoPagerAdapter(getSupportFragmentManager());		
		pager = findViewById(R.id.pager);
		// Converts 16dp to pixels for the gap between pages; for example, a display density of 2.0
		// gives 32 pixels.
		pager.setPageMargin((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
						.getDisplayMetrics()));
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		if (useIntentIndex) {
			// The value -1 marks "no index supplied": if the extras or the key are missing, the
			// pager stays on its default first page.
			int selectedPosition = -1;
			Bundle extras = getIntent().getExtras();

			if (extras != null) {
				selectedPosition = extras.getInt(
						"index_position", -1);
			}

			if (selectedPosition != -1) {
				// Display the photo specified by the intent
				pager.setCurrentItem(selectedPosition,
						false);
			}
		}
		
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Applies the current caption flag to both the page being left and the page coming in, so
		// a neighbour revealed mid-drag matches; position + 1 past the last page is rejected by
		// updateFragment's range check.
		updateFragment(position, captionsShown, false);
		updateFragment(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int position) {
		pager.e = null;

		updateFragment(position, captionsShown, false);
	}

	private void updateFragment(int position, boolean captionsShown,
			boolean immediate) {
		// The bounds check covers both ends, including -1 and the position + 1 coming from
		// onPageScrolled.
		if (position >= 0 && position < adapter.getCount()) {
			// instantiateItem is used as a lookup here: it returns the live fragment for the
			// position, or creates one if none exists yet.
			PhotoViewerFragment pvf = (PhotoViewerFragment) adapter
					.instantiateItem(pager, position);

			if (pvf != null) {
				pvf.setCaptionsShown(captionsShown, immediate);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must match the registerReceiver call in onCreate; unregistering a receiver that was
		// never registered would throw.
		unregisterReceiver(wallpaperSetReceiver);
	}

	/**
	 * Copies an asset to a file in 8 KB chunks. Any IOException while reading, writing or closing
	 * is printed and rethrown, so the caller decides how to handle the failure.
	 */
	private static void copyAsset(AssetFileDescriptor asset, File dest)
			throws IOException {
		BufferedInputStream inStream = null;
		BufferedOutputStream outStream = null;

		try {
			byte[] buffer = new byte[8192];
			inStream = new BufferedInputStream(asset.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(dest));
			int read;

			while ((read = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (inStream != null) {
					// Closing the buffered output stream also flushes the last partial buffer to
					// the file.
					inStream.close();
				}

				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Group IDs carry the action (1 for wallpaper, 3 for share) while every item ID is 0, so
		// onContextItemSelected switches on the group and not on the item.
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean processed = false;
		int currentIndex = pager.getCurrentItem();

		// Groups that are not listed below, and the case where no page is selected, fall through
		// to the superclass handler.
		if (currentIndex != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					// The permission check calls setAsWallpaper itself once storage access is
					// granted, now or later through onRequestPermissionsResult.
					requestStoragePermission();
				}
				processed = true;
				break;
			case 2:
				processed = true;
				break;
			case 3:
				if (shareEnabled) {
					Intent shareIntent = createShareIntent(currentIndex);

					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				processed = true;
				break;
			default:
				break;
			}
		}

		if (!processed) {
			processed = super.onContextItemSelected(item);
		}

		return processed;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflated items for features that are turned off are removed, so onOptionsItemSelected
        // only sees actions that are enabled.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null)
        {
            if (!this.captionsEnabled)
            {
                menu.removeItem(R.id.captions);
            }

            if (!this.wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

		if (shareEnabled) {
			// Share is added in code under the R.id.share ID that onOptionsItemSelected matches,
			// and it is always shown as a toolbar action.
			MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery119913_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
        return true;
	}

	@Override
	protected int getDetailOverridesResId() {
		// Swaps each of the two unpinned detail styles for its pinned counterpart; any other style
		// ID is returned unchanged.
		int overridesId = super.getDetailOverridesResId();

		if (overridesId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			overridesId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (overridesId == R.style.DetailOverrides_UnpinnedNoImage) {
			overridesId = R.style.DetailOverrides_PinnedNoImage;
		}

		return overridesId;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected void onPause() {
        super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
        super.onResume();
	}

	/**
	 * Returns null when sharing is off or the index has no photo path. Otherwise it wraps an
	 * ACTION_SEND JPEG intent in a chooser, and the stream URI is the app's file-asset provider
	 * authority followed by the asset path.
	 */
	private Intent createShareIntent(int currentIndex) {
		Intent intent = null;

		if (shareEnabled) {
			boolean failed = false;

			Intent sendIntent = new Intent(Intent.ACTION_SEND);

			sendIntent.setType("image/jpeg");

			String photoPath = getPhotoPath(currentIndex);

			if (photoPath != "") {
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev690668.app723780.provider.FileAssetProvider/" + photoPath));
			} else {
				failed = true;
			}

			if (!failed) {
				intent = Intent.createChooser(sendIntent,
						getString(R.string.share_using));
			}
		}

		return intent;
	}

	/**
	 * Returns the gallery folder path joined with the file name, or an empty string when the index
	 * is out of range or the entry is blank; callers check for that empty result before using the
	 * path.
	 */
	private String getPhotoPath(int currentIndex) {
		String assetPath = "";
		String photos[] = getResources().getStringArray(R.array.Gallery119913_photo_files);

		if (currentIndex >= 0 && currentIndex < photos.length) {
			if (!"".equals(photos[currentIndex])) {
				assetPath = "Gallery119913/gallery_723780_690668_119913/" + photos[currentIndex];
			}
		}

		return assetPath;
	}

	/**
	 * Copies the selected asset into an app folder under the public Pictures directory and returns
	 * its file URI, or null when there is no photo path. With parseExtension set, the file is
	 * renamed "wallpaper" with the original extension; for example, an asset ending in beach.png
	 * becomes wallpaper.png, or wallpaper1.png if that name is taken. A copy failure is only
	 * printed, so callers must check that the file exists.
	 */
	private Uri copyPhotoToPictures(int currentIndex, boolean parseExtension) {
		File copyTo = null;
		String photoPath = getPhotoPath(currentIndex);

		if (photoPath != "") {
			Uri uri = Uri.parse(photoPath);

			if (uri != null) {
				String name = uri.getLastPathSegment();
				String baseName = name;
				// The extension keeps its leading dot, so it can be joined straight onto the base
				// name.
				String extension = name.substring(name.lastIndexOf("."));

				if (parseExtension) {
					if (name != null && !"".equals(name)) {
						baseName = "wallpaper";
						extension = name.substring(name.lastIndexOf("."));
					} else {
						baseName = "wallpaper";
						extension = ".jpg";
					}
				} else if (name == null || "".equals(name)) {
					baseName = "image";
					extension = ".jpg";
				}

				File pictures = null;

				// API 8 and later ask the platform for the public Pictures directory; older
				// versions build the same location by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictures = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Gumball Cartoon Wallpaper HD");
				} else {
					pictures = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator
									+ "Pictures"
									+ File.separator + "Gumball Cartoon Wallpaper HD");
				}

				if (!pictures.exists()) {
					// Creates any missing parent folders so that the FileOutputStream in copyAsset
					// can open the target file.
					pictures.mkdirs();
				}

				String copyTarget = pictures.getAbsolutePath();

				if (copyTarget != null) {
					copyTarget = uniqueFileUrl(copyTarget, baseName, extension);
				}

				Uri copyToUri = null;

				if (copyTarget != null) {
					copyToUri = Uri.parse(copyTarget);

					if (copyToUri != null) {
						copyTo = new File(copyToUri.getPath());
					}
				}

				if (copyTo != null) {
					try {
						copyAsset(getResources().getAssets().openFd(photoPath),
								copyTo);
						// Inform the media scanner about the new file so that
						// it is
						// immediately available to the user.
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								copyToUri));
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

				return copyToUri;
			}
		}

		return null;
	}

	/**
	 * With wallpaper enabled, on API 9 and later or when the chooser mode is forced, it copies the
	 * photo, gets a MediaStore content URI for the copy and offers ACTION_ATTACH_DATA through a
	 * chooser. If no activity can handle that, it opens the wallpaper picker when possible, or
	 * else writes the asset stream straight to WallpaperManager. On older versions it always
	 * writes the stream directly.
	 */
	private void setAsWallpaper(int currentIndex) {
		Uri contentUri = null;

		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
					|| WallpaperSupport.useChooser()) {
				// Copy the image to the pictures folder and offer it to a "set as" chooser
				if (wallpaperEnabled) {
					String photoPath = getPhotoPath(currentIndex);

					if (photoPath != "") {
						Uri copyToUri = copyPhotoToPictures(currentIndex, wallpaperEnabled);
						String path = new File(copyToUri.getPath()).getAbsolutePath();
						String[] projection = { MediaStore.Images.Media._ID };
						// Looks up the MediaStore row whose DATA column equals the copy's absolute
						// path. If a row exists, its _ID forms the content URI; if not, but the
						// file exists, a new row is inserted, for example when the scan broadcast
						// has not been processed yet.
						Cursor c = this.getContentResolver()
								.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
						int id;

						if (c != null && c.moveToFirst()) {
							id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
							contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (new File(copyToUri.getPath()).exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, path);
							contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						// The cursor is closed after both branches, whether or not a row was
						// found.
						if (c != null) {
							c.close();
						}

						if (contentUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(contentUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// Required when the chooser is started with the intended NEW_TASK
							// behaviour; the activity result is never used.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();

                            try
                            {
                                startActivity(intent);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                if (WallpaperSupport.canOpenPicker()) {
                                    WallpaperSupport.openPicker(this);
                                } else {
                                    try
                                    {
                                        if (photoPath != "") {
                                            try {
                                                // Set before the write so the wallpaper-changed
                                                // broadcast triggers the toast, and cleared again
                                                // when the write fails.
                                                wallpaperPending = true;
                                                InputStream instr = getResources().getAssets().open(photoPath);

                                                try {
                                                    WallpaperManager.getInstance(this).setStream(instr);
                                                } finally {
                                                    instr.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e1) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch(NullPointerException e2)
                                    {
                                        // Ignored
                                    }
                                }
                            }
						}
					}
				}
			} else {
				String photoPath = getPhotoPath(currentIndex);

				if (photoPath != "") {
					try {
						wallpaperPending = true;
						InputStream instr = getResources().getAssets()
								.open(photoPath);

						try {
							WallpaperManager.getInstance(this).setStream(instr);
						} finally {
							instr.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e1) {
						wallpaperPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private static String uniqueFileUrl(String folder, String baseName,
			String extension) {
		String fileName = baseName + extension;
		File testFile = new File(folder, fileName);
		int index = 0;

		while (testFile.exists()) {
			index++;
			fileName = baseName + index + extension;
			testFile = new File(folder, fileName);
		}

		return "file://" + folder + File.separator + fileName;
	}

    private void requestStoragePermission()
    {
        // The rationale dialog sends this field, while the direct request below uses the literal
        // 2; both match onRequestPermissionsResult.
        permissionRequestCode = 2;

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery119913_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }
        else
        {
            // Permission is already held, so the wallpaper is set right away for the page showing
            // now.
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only one permission is requested, so only grantResults[0] is checked, and the page
            // used is the one current when the result arrives.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		int currentIndex = pager.getCurrentItem();
		boolean processed = true;

		switch (item.getItemId()) {
			    case R.id.share:
			    	Intent shareIntent = createShareIntent(currentIndex);
	
			    	startActivity(shareIntent);
			    	break;
		
				case R.id.captions:
                    // The flag is flipped first and the current page is updated immediately. The
                    // other live fragments found through the weak references are then updated
                    // without the immediate flag, and positions whose reference was cleared or
                    // collected are skipped.
                    captionsShown = !captionsShown;

                    currentIndex = pager.getCurrentItem();

                    updateFragment(currentIndex, captionsShown, true);
                    
                    for(int i = 0; i < adapter.getCount(); i++)
                    {
                        WeakReference<Fragment> refP = adapter.fragmentRefs.get(i);
                        PhotoViewerFragment f = null;
                        
                        if (refP != null) {
                          f = (PhotoViewerFragment) refP.get();
                        }

                        if (i != currentIndex && f != null)
                        {
                            f.setCaptionsShown(captionsShown, false);
                        }
                    }

                    break;
                case R.id.set_as_wallpaper:
                    requestStoragePermission();
                    break;
                default:
                    processed = super.onOptionsItemSelected(item);
                    break;
                }

		return processed;
	}

	/**
	 * One shared helper serves every instance, because theme checks take the activity as a
	 * parameter.
	 */
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

	@Override
	protected boolean isParentReachable() {
		// The parent screen can be reached only when the "material" theme is active.
		return themeHelper.isTheme(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources()
				.getStringArray(R.array.activity_000_classes);
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate so both restore paths agree.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			// The key must match the "CaptionState" reads in onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionsShown);
		}
	}

	@Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
