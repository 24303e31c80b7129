/*
 * Shows a scrolling grid of photo thumbnails read from bundled assets and lets the user open a
 * photo, set it as wallpaper or share it. onCreate sizes the columns from the display, then wires
 * a layout manager and GalleryAdapter, whose ThumbnailViewHolder items send taps to
 * openPhotoDetail and build a long-press menu. That menu encodes the action in the group id and
 * the adapter position in the item id, which onContextItemSelected decodes. The wallpaper path
 * runs through a storage permission check, then applyWallpaper and setAsPhoto. These copy the
 * asset into the public Pictures folder, map it to a MediaStore Uri and offer a "set as" chooser.
 * The direct WallpaperManager route sets wallpaperPending so that WallpaperReceiver, registered in
 * onCreate and unregistered in onDestroy, shows one success toast.
 */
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
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class Gallery57405 extends AndromoActivity implements ItemClickListener {

	/**
	 * Static so the static ThumbnailViewHolder can read it when deciding whether to attach a
	 * context menu and add the wallpaper item; applyWallpaper and setAsPhoto also do nothing while
	 * it is false.
	 */
	private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
	/**
	 * Read the same way as wallpaperEnabled, gating the share menu item and the share branch in
	 * onContextItemSelected.
	 */
	private static boolean shareEnabled = true;

	/**
	 * Passed with the storage permission request and matched in onRequestPermissionsResult to
	 * resume the pending wallpaper action.
	 */
	private static final int REQUEST_CODE_WALLPAPER = 2;

	/**
	 * -1 means no theme has been chosen yet; onCreate resolves one only in that case.
	 */
	int themeId = -1;

	private int selectedIndex = -1;
	/**
	 * Set just before a direct WallpaperManager.setStream call and cleared on IOException or by
	 * the receiver, so only wallpaper changes started here produce the success toast.
	 */
	private boolean wallpaperPending = false;
    /**
     * Final so the same instance registered in onCreate is the one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * One checker shared by all instances and used by isParentReachable.
     */
    private static ParentChecker reachabilityChecker = new ParentChecker();

    /**
     * Both are computed in onCreate from the display size; columnWidth then becomes the square
     * thumbnail size handed to the adapter.
     */
    private int columnWidth = 0;
    private int columnCount = 0;

    /**
     * 0 selects a vertical list, 1 a grid with spacing decoration; any other value falls back to
     * the list.
     */
    private int layoutMode = 1;

    /**
     * requestCode and pendingPosition keep the chosen action and item across the asynchronous
     * permission prompt, so the wallpaper can be applied once the result arrives.
     */
    int requestCode;
    private int pendingPosition;

    GalleryAdapter adapter;
	protected RecyclerView recycler;
	protected RecyclerView.LayoutManager layoutManager;

    /**
     * The following code copies an image to Pictures directory and triggers
     * media scan if necessary, then returns a URI reference to the saved file
     */
    @Nullable
    private Uri saveAssetToPictures(int position, boolean forWallpaper) {
        Uri dest = null;
        File destFile = null;
        String srcUriStr = getPhotoAssetPath(position);
        if (srcUriStr != "") {
            Uri srcUri = Uri.parse(srcUriStr);
            if (srcUri != null) {
                String srcFileName = srcUri.getLastPathSegment();
                // The extension is everything from the last dot, e.g. "bob_cut.png" gives ".png".
                String srcExtension = srcFileName.substring(srcFileName.lastIndexOf("."));

                String destFileName;
                String destExtension;
                // For a wallpaper the file is saved as "wallpaper" plus the source extension.
                // uniqueFileName then numbers repeats.
                if (forWallpaper) {
                    if (srcFileName != null && !"".equals(srcFileName)) {
                        destFileName = "wallpaper";
                        destExtension = srcFileName.substring(srcFileName.lastIndexOf("."));
                    } else {
                        destFileName = "wallpaper";
                        destExtension = ".jpg";
                    }
                } else {
                    if (srcFileName != null && !"".equals(srcFileName)) {
                        destFileName = srcFileName;
                        destExtension = srcExtension;
                    } else {
                        destFileName = "image";
                        destExtension = ".jpg";
                    }
                }
                File picturesDir;
                // From API 8 the public Pictures directory comes from the platform; older devices
                // build the same path by hand under the storage root. Both end in the "Layered
                // Haircuts" subfolder.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Layered Haircuts");
                }else{
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Layered Haircuts");
                }
                // The folder must exist before uniqueFileName probes it for taken names and before
                // the copy opens its output file.
                if (!picturesDir.exists()) picturesDir.mkdirs();
                String destUriStr = null;
                if (picturesDir.getAbsolutePath() != null) {
                    destUriStr = uniqueFileName(picturesDir.getAbsolutePath(), destFileName, destExtension);
                }
                if (destUriStr != null) {
                    dest = Uri.parse(destUriStr);
                    if (dest != null) {
                        destFile = new File(dest.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // Asset paths are relative to the assets root. Any IOException from
                        // opening or copying is caught below and turns the result into null.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(srcUriStr);
                        copyAssetToFile(afd, destFile);
                        // The scan broadcast asks the media scanner to index the new file so that
                        // gallery apps and the MediaStore lookup can find it.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dest);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return dest;
    }

    //This method will check if maybe there is already a mapping for the send Mediafile
    @Nullable
    private static Uri findOrInsertMediaUri(Context context, File file) {
        // Looks up the image row whose _data column equals the absolute path. A match returns the
        // content Uri built from its _id, e.g. _id 42 gives …/images/media/42. With no match but
        // an existing file, a row holding only the path is inserted and its Uri returned;
        // otherwise the result is null. The finally block closes the cursor on every return.
        String path = file.getAbsolutePath();
        Cursor c = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, "_data=? ",
                new String[]{path}, null);
        try {
            if (c != null && c.moveToFirst()) {
                int _id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(_id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * This method checks to see if a file already exists in a given location and generates
     * a unique file name in that location if necessary, using format {{inputName}}{{index}}{{ext}}
     */
    private static String uniqueFileName(String dirPath, String destFileName, String destFileExtension) {
        // Probes name, name1, name2… until no file matches. With wallpaper.jpg and wallpaper1.jpg
        // present, index stops at 2 and the result ends in wallpaper2.jpg.
        String uniqueFileName = destFileName + destFileExtension;
        File fullPath = new File(dirPath, uniqueFileName);
        int index = 0;
        while (fullPath.exists()) {
            index++;
            uniqueFileName = destFileName + index + destFileExtension;
            fullPath = new File(dirPath, uniqueFileName);
        }
        return "file://" + dirPath + File.separator + uniqueFileName;
    }

    private static void copyAssetToFile(@NonNull AssetFileDescriptor afd,
    @NonNull File destFile) throws IOException{
        InputStream srcStream = null;
        OutputStream destStream = null;
        try {
            // Copies in 8 KB chunks. read returns -1 at end of stream, and each write uses the
            // count actually read, so a short final chunk is not padded.
            byte[] buffer = new byte[8192];
            int length;
            srcStream = new BufferedInputStream(afd.createInputStream());
            destStream = new BufferedOutputStream(new FileOutputStream(destFile));
            while ((length = srcStream.read(buffer)) != -1) {
                destStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so the caller can treat the copy as failed.
            throw e;
        } finally {
            // Closing the buffered output stream flushes its remaining bytes to the file.
            try {
                if (srcStream != null) srcStream.close();
                if (destStream != null) destStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    private String getPhotoAssetPath(int selectedIndex) {
	    // Full-size photo names; the adapter reads a separate array for thumbnails, so both arrays
	    // must keep the same order for positions to match. selectedIndex must be inside the array
	    // bounds.
	    String[] photoFiles = getResources().getStringArray(R.array.Gallery57405_photo_files);
        if (!"".equals(photoFiles[selectedIndex])) {
            // An entry "a.jpg" becomes "Gallery57405/gallery_7/a.jpg". An empty entry returns "",
            // which callers treat as no image.
            return  "Gallery57405" + '/' + "gallery_7" + '/' + photoFiles[selectedIndex];
        }
        return "";
    }

	private void applyWallpaper(int position) {
        // From Gingerbread on, or when the helper asks for a chooser, the work goes to setAsPhoto;
        // only older devices without a chooser stream the asset straight into WallpaperManager.
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
                setAsPhoto(position);
            } else {
                String imagePath = getPhotoAssetPath(position);
                if (imagePath != "") {
                    try {
                        InputStream ins = getResources().getAssets().open(imagePath);
                        // Set before setStream because the change broadcast can arrive while or
                        // after the call returns.
                        wallpaperPending = true;
                        try {
                            WallpaperManager.getInstance(this).setStream(ins);
                        } finally {
                            // Closed in a finally so the asset stream is released even when
                            // setStream throws.
                            ins.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery57405.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
	}

    private void setAsPhoto(int position) {
        if (wallpaperEnabled) {
            String imagePath = getPhotoAssetPath(position);
            if (imagePath != "") {
                // wallpaperEnabled is true here, so the copy is named wallpaper, wallpaper1 and so
                // on.
                Uri imageUri = saveAssetToPictures(position, wallpaperEnabled);
                if (imageUri == null) {
                    // The copy failed, so there is no file to offer.
                    Toast.makeText(Gallery57405.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File imageFile = new File(imageUri.getPath());
                // Swaps the file path for a MediaStore content Uri, which the chosen app receives
                // together with the read grant below.
                Uri newImageUri = findOrInsertMediaUri(Gallery57405.this, imageFile);
                if (newImageUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(newImageUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // The grants let the receiving app open the content Uri without holding
                    // storage permission itself.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK runs the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anfe) {
                        /*
                        *   If no 'set as' app can be found, use the helper's fallback if it has one,
                        *   otherwise set the wallpaper directly
                        */
                        if (WallpaperHelper.hasFallback()) {
                            // When the helper offers a fallback it takes over entirely, and the
                            // direct wallpaper write below is skipped.
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (imagePath != "") {
                            /*
                             * Sets the image as wallpaper directly; the receiver shows a message
                             * once the wallpaper has changed
                             */
                                    try {
                                        // Same direct write as in applyWallpaper, with the same
                                        // pending flag so the receiver can confirm success.
                                        InputStream ins = getResources().getAssets().open(imagePath);
                                        wallpaperPending = true;
                                        try {
                                            WallpaperManager.getInstance(this).setStream(ins);
                                        } finally {
                                            ins.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(Gallery57405.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {}
                        }
                    }
                }
            }
        }
    }

	@Override
	protected boolean getHandleCustomWindowColor(){
		return false;
	}

	@Override
	public String[] getParentClassNamesArray(){
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isParentReachable() {
		// Reachability of the parent screen is delegated to the shared checker with the "material"
		// key.
		return reachabilityChecker.isReachable(this, "material");
	}

    @Override
    public final void openPhotoDetail(int index) {
        Intent intent = null;
        try {
            // The detail screen is looked up by name. If the class cannot be found the intent
            // stays null and nothing is launched. CLEAR_TOP reuses an existing detail screen, and
            // index_position tells it which photo to show.
            intent = new Intent(this, Class.forName("com.taldaro.LayeredHaircuts.Gallery57405_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
        } catch (ClassNotFoundException e) {}
        if (intent != null) ActivityLauncher.launch(this, intent);
    }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery57405_activity_title);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only a change this screen started shows the toast, and clearing the flag keeps later
			// wallpaper changes silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Registered first, and paired with unregisterReceiver in onDestroy, so broadcasts are
        // heard for the activity's whole life.
        IntentFilter broadcastIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, broadcastIntentFilter);

        // The theme is resolved only when no theme id has been set yet.
        if (themeId == -1) {
            themeId = ThemeResolver.resolveTheme(this);
        }

        setToolbarTitle(R.string.Gallery57405_activity_title);

        recycler = (RecyclerView) findViewById(R.id.recycler);
        if (recycler != null) {
			{
				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				// Takes a third of the shorter side, then fits whole columns across the width. For
				// 1000×1600, 1000/3 gives 333, 1000/333 gives 3, and 3 < 3.003 adds a fourth
				// column, so the width becomes 1000/4 = 250. For 1080×1920 the division is exact,
				// giving 3 columns of 360.
				columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
				columnCount = (display.getWidth() / columnWidth);
				// add a column when the width does not divide evenly
				if (columnCount < (double) display.getWidth() / columnWidth) {
					columnCount += 1;
				}
				columnWidth = display.getWidth() / columnCount;
				// Item size does not depend on adapter content, so the RecyclerView can skip
				// re-measuring itself when items change.
				recycler.setHasFixedSize(true);
			}

			switch (layoutMode) {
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
			recycler.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(this, columnWidth, this);
			if (layoutMode == 1) {
				// Spacing is only added in grid mode; the list layout has none.
				recycler.addItemDecoration(
				        new SpacingDecoration(this, 4.0f));
			}
            recycler.setAdapter(adapter);
        }
        
        /* Load ad into ad placeholder if applicable */

        LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
        // The ad is placed into the content ad layout after the grid is built; onDelayedAdLoad
        // repeats this for a later load.
        AdLoader.loadAd(this, layout);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
		
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
		
	}

	@Override
	public void onStop() {
		super.onStop();		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position set in ThumbnailViewHolder. The group id picks
        // the action: 1 wallpaper, 3 share, while 2 is consumed without action. A position of -1
        // (no position) falls through to super.
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                /*
                *   Set as wallpaper, once write access to external storage has been granted
                */
                case 1:
                if (wallpaperEnabled) {
                    // Saved before the permission check so onRequestPermissionsResult can apply
                    // the same item later.
                    requestCode = REQUEST_CODE_WALLPAPER;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When the platform asks for a rationale, a dialog explains the need
                        // first. Only OK goes on to request the permission, while Cancel just
                        // closes the dialog.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery57405.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                                            break;
                                    }
                                }
                            };

                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, onClickListener)
                                    .setNegativeButton(android.R.string.cancel, onClickListener)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WALLPAPER);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is applied at once.
                        applyWallpaper(position);
                    }
                }
                return true;
                case 2:
                return true;
                case 3:
                if (shareEnabled) {
                    /*
                    *   Shares the image through the asset content provider using a chooser
                    */
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String imagePath = getPhotoAssetPath(position);
                        if (imagePath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.taldaro.LayeredHaircuts.provider.FileAssetProvider/".concat(imagePath)));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            // An empty asset entry leaves nothing to share, so no activity is
                            // started.
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) startActivity(shareIntent);
                }
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_WALLPAPER: {
                // grantResults can be empty when the request is interrupted. Only an explicit
                // grant applies the stored position, and a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

	/**
	 * Binds one grid cell: taps open the detail screen and long presses build the action menu,
	 * both using the holder's current adapter position.
	 */
	public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
		ImageView thumbnail = null;
		private ItemClickListener clickListener;
		public ThumbnailViewHolder(final View itemView, int columnWidth, ItemClickListener listener) {
			super(itemView);
			clickListener = listener;
			itemView.setOnClickListener(this);
			// The context menu is attached only when at least one action is enabled, so an empty
			// menu never appears.
			if (wallpaperEnabled || shareEnabled) {
				itemView.setOnCreateContextMenuListener(this);
			}
			thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
			if (thumbnail != null) {
				// Forces a square thumbnail of columnWidth × columnWidth, matching the column
				// width computed in onCreate.
				thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
			}
		}
		@Override
		public final void onClick(View view) {
			if (clickListener != null) {
				// The position is read at click time so it matches the item now shown in this
				// recycled view.
				int selectedIndex = getAdapterPosition();
				clickListener.openPhotoDetail(selectedIndex);
			}
		}
		@Override
		public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
			int position = getAdapterPosition();
			menu.setHeaderTitle(R.string.photo_context_menu_title);
			// Encodes the action as the group id and the position as the item id, the pair
			// onContextItemSelected decodes.
			if (wallpaperEnabled) menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
			if (shareEnabled) menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
		}
	}

	/**
	 * Supplies one ThumbnailViewHolder per thumbnail name and loads each image through the shared
	 * bitmap cache.
	 */
	public static final class GalleryAdapter extends RecyclerView.Adapter {
        private BitmapCache thumbnailCache = null;
        private final LayoutInflater inflater;
		/**
		 * Thumbnail file names; their order must match the full-size array read by
		 * getPhotoAssetPath.
		 */
		int photoFilesArrayId = R.array.Gallery57405_photo_index_files;
        Resources resources;
		String[] photoFiles;
        private int thumbnailSize;
		private ItemClickListener listener;

        public GalleryAdapter(Context context, int columnWidth, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
			// The cache comes from BitmapCache.getInstance, so thumbnails are reached through one
			// shared cache rather than one per adapter.
			thumbnailCache = BitmapCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesArrayId);
            thumbnailSize = columnWidth;
			this.listener = listener;
        }

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailViewHolder entry = (ThumbnailViewHolder)holder;

			if (entry != null && entry.thumbnail != null) {
				String assetsBase = "Gallery57405";
				// Same folder layout as getPhotoAssetPath, e.g. "t1.jpg" becomes
				// "Gallery57405/gallery_7/t1.jpg".
				String assetPath = assetsBase + '/' + "gallery_7" + '/' + photoFiles[position];

				ThumbnailCallback cb = new ThumbnailCallback(entry.thumbnail, assetPath);
				// The tag marks which asset this view is waiting for. When the cache returns a
				// bitmap at once it is shown directly and the tag cleared; otherwise the callback
				// is left to fill the view.
				entry.thumbnail.setTag(assetPath);
				BitmapDrawable result = thumbnailCache.loadBitmap(assetPath, cb);

				if (result != null) {
					entry.thumbnail.setImageDrawable(result);
					entry.thumbnail.setTag(null);
				}
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			Context context = parent.getContext();
			LayoutInflater inflater = LayoutInflater.from(context);
			// attachToRoot is false because RecyclerView adds the view to the parent itself.
			View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailViewHolder(view, thumbnailSize, listener);
		}
	}
}
