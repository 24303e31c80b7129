package com.taldaro.LayeredHaircuts;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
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
import java.io.OutputStream;

public class Gallery57404 extends AndromoActivity implements ItemClickListener  {
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			private ItemClickListener clickListener;
			ImageView thumbnail = null;

			public ThumbnailHolder(View itemView, int itemSize, ItemClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				// The context menu listener is attached only when at least one menu option is
				// enabled, so a menu with just a header is never shown.
				if (Gallery57404.wallpaperAllowed || Gallery57404.shareAllowed) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					ViewGroup.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
					thumbnail.setLayoutParams(imageLayoutParams);
				}

			}

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// The position is passed through unchanged, including RecyclerView.NO_POSITION
					// when the holder is not bound.
					int position = this.getAdapterPosition();
					clickListener.openPhotoDetail(position);
				}
			}

			@Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int position = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				// make the wallpaper option available
				if (Gallery57404.wallpaperAllowed) {
					// The menu item id carries the adapter position and the group id selects the
					// action (1 wallpaper, 3 share). onContextItemSelected switches on the group
					// and uses the id as the photo index, so these numbers must stay in step.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}

				// Add the 'share' option
				if (Gallery57404.shareAllowed) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		private BitmapCache imageLoader = null;
		private final LayoutInflater inflater;
		private int itemWidth;
		private ItemClickListener listener;
		String[] photoFiles;
		int photoArrayResId = 0;

		Resources resources;

		// constructor
		public PhotoIndexAdapter(Context context, int itemWidth, ItemClickListener listener) {
			super();
			// Adapter positions are later used as indices into Gallery57404_photo_files by
			// getAssetPath, so that array and this one must have the same length and order.
			this.photoArrayResId = R.array.Gallery57404_photo_index_files;
			inflater = LayoutInflater.from(context);
			imageLoader = BitmapCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayResId);
			this.itemWidth = itemWidth;
			this.listener = listener;
		}

		@Override public int getItemCount() {
			return photoFiles.length;
		}

		@Override public void onBindViewHolder(RecyclerView.ViewHolder p_viewholder, int p_position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) p_viewholder;
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
				// The key uses the same asset prefix as getAssetPath. The tag records which key
				// the view is waiting for; on a cache hit the image is set at once and the tag is
				// cleared.
				String key = "Gallery57404/gallery_6/" + photoFiles[p_position];
				ThumbnailCallback callback = new ThumbnailCallback(thumbnailHolder.thumbnail, key);
				thumbnailHolder.thumbnail.setTag(key);
				BitmapDrawable drawable = imageLoader.loadBitmap(key, callback);
				if (drawable != null) {
					thumbnailHolder.thumbnail.setImageDrawable(drawable);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, itemWidth, listener);
		}
	}

	private static boolean wallpaperAllowed = !BuildFlags.isWallpaperDisabled();
	private static boolean shareAllowed = true;
	private static ParentChecker parentChecker = new ParentChecker();

	final class WallpaperReceiver extends BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			// Only a wallpaper change started by this activity produces the toast, and the flag is
			// reset so later system changes stay silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Copies an asset into a new file, and returns the URI of that file.
	 * @param idx is the photo index.
	 * @param wallpaper is whether the file is for wallpaper (changes the file name).
	 * @return the URI of the new file, or null if it could not be written
     */
	private Uri copyAssetToPictures(int idx, boolean wallpaper) {
		String filePath = getAssetPath(idx);
		if (filePath == "") {
			return null;
		}
		Uri assetUri = Uri.parse(filePath);
		if (assetUri == null) {
			return null;
		}
		File uniqueFile = null;
		String fileName = assetUri.getLastPathSegment(); // get only the file name portion of the full path //
		String baseName = "image";
		// The extension keeps its dot, e.g. "cut.png" gives ".png". Wallpaper copies are named
		// "wallpaper" plus this extension.
		String extension = fileName.substring(fileName.lastIndexOf(".")); // read the extension //
		if (wallpaper) {
			if (fileName != null && ! "".equals(fileName)) {
				extension = fileName.substring(fileName.lastIndexOf(".")); // read the extension //
				baseName = "wallpaper";
			}
			else {
				baseName = "wallpaper";
				extension = ".jpg";
			}
		}
		else {
			if (fileName != null && ! "".equals(fileName)) {
				extension = fileName.substring(fileName.lastIndexOf(".")); // read the extension //
				baseName = fileName;
			}
			else {
				extension = ".jpg";
			}
		}
		File storageDir;
		// From SDK 8 the public Pictures directory is used; earlier builds build the same
		// "Pictures/Layered Haircuts" path under the storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// Get the directory for the user's public pictures directory. //
			storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Layered Haircuts");
		}
		else { // old phones //
			storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Layered Haircuts");
		}
		if ( ! storageDir.exists() ) {
			storageDir.mkdirs();
		}

		String filePathString = storageDir.getAbsolutePath();
		if (filePathString != null) {
			filePathString = uniqueFilePath(filePathString, baseName, extension);
		}
		if (filePathString != null) {
			assetUri = Uri.parse(filePathString);
			if (assetUri != null) {
				uniqueFile = new File(assetUri.getPath());
			}
		}
		else {
			assetUri = null;
		}
		if (uniqueFile != null) {
			try {
				// AssetManager.openFd works only for assets stored uncompressed; a failure here is
				// logged by the catch below, and null is returned.
				copyStream(getResources().getAssets().openFd(filePath), uniqueFile);
				// Let the media scanner pick up the new file.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, assetUri);
				this.sendBroadcast(intent);
			}
			catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return assetUri;
	}

	/**
	 * Searches the MediaStore for the file location, and returns that URI if found.
	 * @param file is the file for which the URI is to be returned.
	 * @return the URI
     */
	private static Uri findMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();

		// Get the row ID corresponding to the path to the new file in the MediaStore
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { BaseColumns._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { path }, null);

		// Matches the MediaStore DATA column against the absolute path and builds a content URI
		// from the first row's _ID, e.g. row 42 gives EXTERNAL_CONTENT_URI/42.
		if (cursor != null && cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(BaseColumns._ID);
			int rowId = cursor.getInt(columnIndex);
			cursor.close();

			// Construct the full URI.
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(rowId));
		}
		if (cursor != null) {
			cursor.close();
		}

		// If we didn't find it in the MediaStore, let's add it now.
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			return context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
		}

		return null;
	}

	/**
	 * Returns the full path of a unique file.
     */
	private static String uniqueFilePath(String baseFilePath, String baseFileName, String extension) {
	    String filename = baseFileName + extension;
		File uniqueFile = new File(baseFilePath, filename);
		int tried = 0;
		// Tries name + extension first, then inserts a counter before the extension, e.g.
		// wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg, until no file with that name exists.
		while (uniqueFile.exists()) {
			tried++;
			filename = baseFileName + tried + extension;
			uniqueFile = new File(baseFilePath, filename);
		}
		return "file://" + baseFilePath + File.separator + filename;
	}

	/**
	 * Simple stream copy to copy a resource file into external storage
     * @throws IOException
     */
	private static void copyStream(AssetFileDescriptor afd, File targetFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			// Read data from assets.
			is = new BufferedInputStream(afd.createInputStream());
			// Write data to output file.
			os = new BufferedOutputStream(new FileOutputStream(targetFile));
			// Only len bytes are written from each read because the last read can fill less than
			// the 8192-byte buffer.
			byte[] buffer = new byte[8192];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The exception is logged and rethrown so the caller still sees the failure.
			throw e;
		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * @param index is the style index whose photo file path string is sought.
	 * @return the file path for the style file
	 */
	private String getAssetPath(int index) {
		String filePath = "";
		String[] photoFileArray = getResources().getStringArray(R.array.Gallery57404_photo_files);
		// index must be inside the array bounds; an empty entry leaves the path empty, which
		// callers treat as no file.
		if (!"".equals(photoFileArray[index])) {
			filePath = "Gallery57404/gallery_6/" + photoFileArray[index];
		}
		return filePath;
	}

	/**
	 * Sets the provided index's style file as wallpaper.
	 * @param index is the style index whose photo file is to be set as wallpaper.
	 */
	@SuppressWarnings("deprecation")
	private void applyWallpaper(int index) {
		if ( ! wallpaperAllowed) {
			return;
		}
		// From SDK 9, or when the helper prefers it, the user picks a target via the chooser.
		// Older builds set the asset stream straight through WallpaperManager.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser())) {
			openSetAsChooser(index);
		}
		else {
			String wallpaperFilePath = getAssetPath(index);
			if (wallpaperFilePath != "") {
				try {
					// The flag is set before setStream so that the WALLPAPER_CHANGED receiver
					// shows the success toast only for a wallpaper set from here. It is cleared
					// again if the asset cannot be opened or set.
					wallpaperPending = true;
					InputStream is = getResources().getAssets().open(wallpaperFilePath);
					WallpaperManager wm = WallpaperManager.getInstance(this);
					try {
						wm.setStream(is);
					}
					finally {
						is.close();
					}
					getActivityTitleForAnalytics();
				}
				catch (IOException e1) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	/**
	 * Opens the 'Set As' chooser to set the specified style file as wallpaper.
	 * @param index is the style index whose photo file is to be set as wallpaper.
	 */
	private void openSetAsChooser(int index) {
		if ( ! wallpaperAllowed) {
			return;
		}
		String wallpaperFilePath = getAssetPath(index);
		if (wallpaperFilePath != "") {
			// Open the chooser.
			Uri file = copyAssetToPictures(index, wallpaperAllowed);
			if (file == null) {
				// The copy failed, so there is no file to offer.
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			Uri mediaUri = findMediaUri(this, new File(file.getPath()));
			if (mediaUri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(mediaUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				// The grant flags let the app picked in the chooser read the content URI.
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Analytics
				getActivityTitleForAnalytics();
				try {
					startActivity(chooserIntent);
				}
				catch (ActivityNotFoundException ex) {
					if (WallpaperHelper.hasFallback()) {
						WallpaperHelper.showFallback(this);
					}
					else {
						try {
							if (wallpaperFilePath != "") {
								try {
									wallpaperPending = true;
									InputStream is = getResources().getAssets().open(wallpaperFilePath);
									WallpaperManager wm = WallpaperManager.getInstance(this);
									try {
										wm.setStream(is);
									}
									finally {
										is.close();
									}
									getActivityTitleForAnalytics();
								}
								catch (IOException e1) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}

						} catch (NullPointerException e) {
						}
					}
				}
			}
		}
	}

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    int themeId = -1;

    // Parameters
    private int selectedIndex = -1;
    // Flag whether wallpaper is being set or not
    private boolean wallpaperPending = false;

    private int itemSize = 0;
    private int spanCount = 0;
    private int layoutMode = 1;
    PhotoIndexAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;

	@Override protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery57404_activity_title);
	}

	@Override protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override protected boolean isDetailActivity() {
		return false;
	}

	@Override protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override protected boolean isToolbarEnabled() {
		return true;
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
	}

	int permissionRequestCode;
	private int pendingPosition;

	@Override public boolean onContextItemSelected(MenuItem item) {
		// Find which menu item has been selected //
		int index = item.getItemId();
		// An id of -1 means the holder had no adapter position when the menu was built, so there
		// is no photo to act on.
		if (index == -1) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
		case 1: // Apply Wallpaper //
			if (Gallery57404.wallpaperAllowed) {
				// grab index while we can
				this.permissionRequestCode = 2;
				this.pendingPosition = index;
				// check if we have permission yet
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// no permission yet, better ask
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// we should let them know why they are seeing the permissions dialog
						String message = getString(R.string.file_save_permission_request);
						// Only the positive button leads to the permission request; any other
						// button does nothing here.
						DialogInterface.OnClickListener handleButton = new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Gallery57404.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								}
							}
						};
						new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, handleButton).setNegativeButton(android.R.string.cancel, handleButton).create().show();
					} else {
						// list the permissions we need
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
					}
				} else {
					// got permission already
					applyWallpaper(pendingPosition);
				}
			} // END if (Gallery57404.wallpaperAllowed)
			return true;
		// Group 2 is consumed with no action.
		case 2:
			return true;
		case 3: // Share photo //
			Intent shareIntent = null;
			if (Gallery57404.shareAllowed) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");

				String path = getAssetPath(index);
				if (path != "") {
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.taldaro.LayeredHaircuts.provider.FileAssetProvider/" + path));
					shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
				}
				else {
					shareIntent = null;
				}
			}
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Register the receiver to check for successful wallpaper set calls.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		this.registerReceiver(wallpaperReceiver, intentFilter);

		if (themeId == -1) {
			themeId = ThemeResolver.resolveTheme(this);
		}

		setToolbarTitle(R.string.Gallery57404_activity_title);

		// Initialize the RecyclerView
		recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Use a grid or list layout manager
			// Get display dimensions
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// image size must be smaller than screen width  //
			// Choose the largest square size that will fill the columns  //
			// and also fit vertically.  Set the vertical to 1/3 of the //
			// screen, and the width to number of items+ 2 sides + 1 for half overlap.     //
			int sizeWidth = display.getWidth() / 3; // one third of the screen.
			int sizeHeight = display.getHeight() / 3; // one third of the screen.
			itemSize = Math.min(sizeWidth, sizeHeight); // use this size for the square image.
			// now space out the images across the width
			spanCount = display.getWidth() / itemSize;
			if (spanCount < (double) display.getWidth() / (double) itemSize) {
				spanCount++; // include image that must overlap edge.
			}
			// recalculate the item size so the columns fill the width.
			itemSize = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);
			// layoutMode is fixed at 1 here, so the grid is used and the spacing decoration below
			// is added only in that mode.
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);


			// see item click listener, below for call of openPhotoDetail()
			adapter = new PhotoIndexAdapter(this, itemSize, this); // itemSize
			if (layoutMode == 1) {
				SpacingDecoration decoration = new SpacingDecoration(this, 4.0F);
				recyclerView.addItemDecoration(decoration);
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// reload ad, in case it was delayed.
		LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}

	@Override public void onDestroy() {
		super.onDestroy();

		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override
	public void openPhotoDetail(int position) {
		Class<?> contentClass;
		try {
			// The content activity is looked up by name; if that class is absent, a tap does
			// nothing.
			contentClass = Class.forName("com.taldaro.LayeredHaircuts.Gallery57404_Content");
			Intent intent = new Intent(this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this,intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					// yeah! We got permission
					applyWallpaper(pendingPosition);
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override public void onResume() {
		super.onResume();
	}

	@Override public void onStart() {
		super.onStart();
	}

	@Override public void onStop() {
		super.onStop();
	}

	@Override protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
}
