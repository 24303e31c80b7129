/*
 * Shows the gallery's photos as a scrolling grid of square thumbnails read from app assets. A tap
 * opens a detail activity at that position, and a long press opens a menu to set the photo as
 * wallpaper or share it. Setting a wallpaper first asks for write access to external storage. It
 * then copies the asset into the public Pictures folder, registers the copy with the media store
 * and offers a "set as" chooser. If no app handles the chooser, the asset is streamed straight to
 * WallpaperManager. pendingPosition carries the chosen photo through the permission request, and
 * wallpaperPending tells the receiver, registered in onCreate and unregistered in onDestroy,
 * whether to confirm a wallpaper change.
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

public class Gallery57402 extends AndromoActivity implements ItemClickListener {

	/**
	 * -1 means the theme is not yet resolved; onCreate resolves it once.
	 */
	int themeId = -1;
	/**
	 * These flags are static so the static nested view holder can read them when it decides which
	 * context menu entries to add.
	 */
	private static boolean wallpaperEnabled = true;
	private static boolean shareEnabled = true;
	private int lastSelected = -1;

	private static AndromoActivity.ParentChecker parentHelper = new AndromoActivity.ParentChecker();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * Keeps the chosen photo index across the asynchronous permission request, so
	 * onRequestPermissionsResult can set the wallpaper for it.
	 */
	private int pendingPosition;
	/**
	 * Set to 2 before the rationale dialog; the dialog's positive button passes this field, which
	 * matches case 2 in onRequestPermissionsResult.
	 */
	int requestCode;
    
	/**
	 * True only while this activity sets the wallpaper itself, so the receiver confirms only
	 * changes started here.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	/**
	 * Filled in by onCreate from the display size and passed to the adapter as the thumbnail edge
	 * length.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	private int layoutType = 1; // 0 = LinearLayout; 1 = GridLayout
	
	static {
		// Runs once when the class loads, so every instance and holder sees the same setting.
		if (BuildFlags.isWallpaperDisabled()) {
			wallpaperEnabled = false;
		} else {
			wallpaperEnabled = true;
		}
	}

	
	/** Opens the detail view for the selected photo **/
	@Override
	public final void openPhotoDetail(int position){
		try {
			// The detail class is loaded by name; if it cannot be found, the tap has no effect.
			Class startClass = Class.forName("com.taldaro.LayeredHaircuts.Gallery57402_Content");
			Intent intent = new Intent(this, startClass);
			// If the detail activity is already in the task, the activities above it are closed
			// and that instance is reused instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {

		}
	}

	

    
    /** Adapter that shows the gallery thumbnails **/
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener , View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private ItemClickListener clickListener ;

			public PhotoViewHolder(View itemView, int columnWidth, ItemClickListener listener) {
				super(itemView);
				this.clickListener = listener;
				itemView.setOnClickListener(this);
				
				// The menu listener is attached only when at least one entry would be added, so a
				// long press never opens an empty menu.
				if(wallpaperEnabled || shareEnabled){
					itemView.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Width and height are both the column width, which keeps every thumbnail
					// square.
					LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(columnWidth, columnWidth);
			        this.thumbnail.setLayoutParams(sizeParams);
				}
			}
			
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// The adapter position becomes the detail index; a holder detached from the
					// adapter reports RecyclerView.NO_POSITION, which is -1.
					int pos = getAdapterPosition();
					clickListener.openPhotoDetail(pos);
				}
			}
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int pos = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group 1 means wallpaper and group 3 means share, while the item id carries
					// the adapter position; onContextItemSelected uses both.
					menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, pos, 0, R.string.photo_context_menu_share);
				}
			}
		}
		
		/** Var's for the Photo Adapter **/
		private BitmapCache imageLoader = null;
		private final LayoutInflater inflater;
		Resources resources;
		private ItemClickListener listener ;
		private int size ;
		String[] photoFiles;
		/**
		 * Thumbnail names come from this array, while getPhotoPath reads Gallery57402_photo_files
		 * at the same position for the full-size asset.
		 */
		int photoArrayId = R.array.Gallery57402_photo_index_files;
		
		public PhotoAdapter(Context context, int size, ItemClickListener listener){
			inflater = LayoutInflater.from(context);
			imageLoader = BitmapCache.getInstance(context);
			resources = context.getResources();
			// Read once at construction; getItemCount returns this array's length.
			photoFiles = resources.getStringArray(photoArrayId);
			this.size =size;
			this.listener = listener;
		}
		
		
		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

	    @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	        PhotoViewHolder vh = (PhotoViewHolder) holder;
	        if (vh != null && vh.thumbnail != null) {
	    		String bitmapFile = "Gallery57402/gallery_4/" + photoFiles[position];
	    		ThumbnailCallback callback = new ThumbnailCallback(vh.thumbnail, bitmapFile);
	    		// The tag records which file the view is waiting for; a bitmap the cache returns
	    		// at once is shown directly and the tag is cleared.
	    		vh.thumbnail.setTag(bitmapFile);
	    		BitmapDrawable bd = imageLoader.loadBitmap(bitmapFile, callback);
	    		if (bd != null) {
	    			vh.thumbnail.setImageDrawable(bd);
	    			vh.thumbnail.setTag(null);
	    		}
	        }
	     }


		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
	                .inflate(R.layout.index_grid_entry, parent, false);    
			// size is the column width that onCreate passes in.
			return new PhotoViewHolder(v, size, listener);
		}
	}

	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a change that this activity started shows the toast, and the flag is then reset
			// so later changes stay silent.
			if (wallpaperPending) {					
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	
	
	private Uri copyImageToPictures(int position, boolean forWallpaper) {

		String photoPath = getPhotoPath(position);
		if ((photoPath == "") || (Uri.parse(photoPath) == null)) {
			return null;
		}
		Uri uri = Uri.parse(photoPath);
		String lastPathSegment = uri.getLastPathSegment();
		String filenameBase;
		// The extension keeps its dot: "a.jpg" gives ".jpg".
		String ext = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
		
		if (!forWallpaper) {
			if ((lastPathSegment != null) && ! "".equals(lastPathSegment)) {
				filenameBase = lastPathSegment;
			} else {
				filenameBase = "image";
				ext = ".jpg";
			}
		} else {
			if ((lastPathSegment != null) && ! "".equals(lastPathSegment)) {
				ext = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				filenameBase = "wallpaper";
			} else {
				filenameBase = "wallpaper";
				ext = ".jpg";
			}
		}
		
		File filesDir = null;
		// FROYO and later ask the platform for the public Pictures folder; older releases build
		// the same path by hand under external storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			filesDir = new File(Environment
					.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES),
					File.separator + "Layered Haircuts");
		} else {
			filesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Layered Haircuts");
		}
		if (!filesDir.exists()) {
			// Creates the folder and any missing parents before the unique-name check and the
			// copy.
			filesDir.mkdirs();
		}
		//
		// Figure out the file to write. Find unique name
		//
		String uniquePath = filesDir.getAbsolutePath();
		if (uniquePath != null) {
			uniquePath = uniqueFilePath(uniquePath, filenameBase, ext);
		}
		Uri fileOut = null;
		File outFile = null;
		if (uniquePath != null) {
			fileOut = Uri.parse(uniquePath);
			if (fileOut != null) {
				outFile = new File(fileOut.getPath());
			}
		}
		
		if (outFile != null) {
			AssetFileDescriptor inFd;
			try {
				inFd = getResources().getAssets().openFd(photoPath);
				Gallery57402.copyStream(inFd, outFile);
				// Asks the media scanner to index the new file so other apps can see it.
				this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileOut));
			} catch (IOException e) {
				e.printStackTrace();
				// Returning null makes setImageAs show the failure toast.
				return null;
			}
		}
		return fileOut;
	}

	
	/**
	 * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
	 * its content Uri, for example ".../images/media/42" for id 42. With no row but an existing
	 * file, it inserts a row and returns the new Uri; otherwise it returns null. The cursor is
	 * closed in finally on every path.
	 */
	private static Uri findOrInsertMediaUri(Context context, File imageFile) {
		String file=imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] {MediaStore.Images.Media._ID},
								MediaStore.Images.Media.DATA+"=? ",
								new String[] {file}
			, null);

		try {
			if (cursor!=null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} else if(imageFile.exists()) {
				ContentValues values=new ContentValues();
				values.put(MediaStore.Images.Media.DATA, file);
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
			}
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * Create a unique name for a file to write by checking for existing files.
	 * @param pathBase absolute path structure to use
	 * @param nameBase file name to use w/o suffix
	 * @param suffix file name suffix to append to nameBase
	 * @return file URI string of the unique path
	 */
	private static String uniqueFilePath(String pathBase, String nameBase, String suffix) {

		// Tries the bare name first and then appends a counter; if wallpaper.jpg and
		// wallpaper1.jpg exist, the result is wallpaper2.jpg.
		int fidx = 0;
		String name = nameBase + suffix;
		File checkFile = new File(pathBase, name);
		while (checkFile.exists()) {
			fidx += 1;
			name = nameBase + fidx + suffix;
			checkFile = new File(pathBase, name);
		}
		return "file://" + pathBase + File.separator + name;
	}

	// Buffer size for the asset copy
	private static final int BUFFER_SIZE = 8192;

	/**
	 * Copy an asset to a file.
	 * 
	 * @param input asset file descriptor
	 * @param output file to write result
	 * @throws IOException in the event of file access errors
	 */
	private static void copyStream(AssetFileDescriptor input, File output)
			throws IOException {

		byte[] buffer = new byte[BUFFER_SIZE];
		int size = 0;
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new BufferedInputStream(input.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(output));
			// read returns -1 at end of stream, and only the bytes actually read are written.
			while ((size = is.read(buffer)) != -1) {
				os.write(buffer, 0, size);
			}
		} catch (IOException e) {
			e.printStackTrace(); // Log the error
			throw e; // Caller is responsible for handling the error
		} finally {
			// Closing the output stream flushes its buffer, so it must run on success as well as
			// failure; close errors are logged and rethrown.
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			}
		}
	}

	/* Returns the asset path for the photo at the given position */
	private String getPhotoPath(int selectedPhoto) {

		// An empty array entry yields "", which every caller checks before using the path; the
		// index must be within the array.
		String photoPath = "";
		String prefix = "Gallery57402/gallery_4/";
		Resources res = getResources();
		String[] photoFiles = res.getStringArray(R.array.Gallery57402_photo_files);
		if (!"".equals(photoFiles[selectedPhoto])) {
			photoPath = prefix + photoFiles[selectedPhoto];
		}
		return photoPath;
	}

	private void setAsWallpaper(int selectedPhoto){
		if(!wallpaperEnabled){
			return;
		}
		// On GINGERBREAD and later, or when WallpaperHelper asks for the chooser, the
		// copy-and-chooser path is used; otherwise the asset is streamed to WallpaperManager.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.useChooser()) {
			setImageAs(selectedPhoto);
		} else {
			String selectedPath = getPhotoPath(selectedPhoto);
			if (selectedPath == "") {
				return;
			}
			try {
				// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that follows
				// shows the success toast.
				wallpaperPending = true;
				InputStream is = getResources().getAssets().open(selectedPath);
				try {
					WallpaperManager.getInstance(this).setStream(is);
				} finally {
					is.close();
				}
				getActivityTitleForAnalytics();
			} catch (IOException e) {
				// Cleared on failure so a later, unrelated wallpaper change does not show the
				// success toast.
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper,
				Toast.LENGTH_LONG).show();
			} 
		}
	}

	private void setImageAs(int selectedPhoto){
		if(!wallpaperEnabled){
			return;
		}
		String selectedPath = getPhotoPath(selectedPhoto);
		if (selectedPath == "") {
			return;
		}
		// wallpaperEnabled is true here because of the early return above, so the copy is named
		// with the "wallpaper" base.
		Uri dataUri = copyImageToPictures(selectedPhoto, wallpaperEnabled);
		if (dataUri == null) {
			// The copy failed, so there is no file to offer.
			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			return;
		}
		
		File imageFile = new File(dataUri.getPath());
		// The chooser receives the MediaStore content Uri of the copy rather than its file path.
		Uri imageUri = Gallery57402.findOrInsertMediaUri(this, imageFile);
		if (imageUri == null) {
			return;
		}
		
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("mimeType", "image/*");
		// Lets the app picked in the chooser open the content Uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		Intent chooser = Intent.createChooser(intent,
									getString(R.string.set_as_chooser_title));
		// The chooser is started with NEW_TASK, so it opens as a new task.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
		try {
			getActivityTitleForAnalytics();
			startActivity(chooser);
		}		catch (ActivityNotFoundException notFound) {
			// Reached when no app can handle the chooser; WallpaperHelper's fallback wins, else
			// the asset is streamed to WallpaperManager as in setAsWallpaper.
			if (WallpaperHelper.hasFallback()) {
				WallpaperHelper.showFallback(this);
			} else {				
				try {
					wallpaperPending = true;
					InputStream is = getResources().getAssets().open(selectedPath);
					try {
						WallpaperManager.getInstance(this).setStream(is);
					} finally {
						is.close();
					}
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper,
					Toast.LENGTH_LONG).show();
				} catch (NullPointerException npe) {

				}
			}
		}
	}

	
	@Override
	protected boolean isDetailActivity() {

		return false;
	}

	@Override
	protected boolean isParentReachable() {

		return parentHelper.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {

		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitleForAnalytics() {

		return getString(R.string.Gallery57402_activity_title);
	}

	@Override
	protected boolean isToolbarEnabled() {

		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {

		return false;
	}

	@Override
	protected void setContentView() {

		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected String getActivityTypeForAnalytics() {

		return "Photo Index";
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, since
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
		if (themeId == -1) {
			themeId = ThemeResolver.resolveTheme(this);
		}

		setToolbarTitle(R.string.Gallery57402_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {

			// Display size
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Takes the smaller of a third of each dimension, rounds the column count up and then
			// spreads the width evenly. For 1920x1080: min(640,360)=360, 1920/360=5, which is
			// below 5.33 so it becomes 6, and the width is 1920/6=320.
			int width = display.getWidth() / 3;
			int height = display.getHeight() / 3;
			columnWidth = Math.min(width, height);
			columnCount = display.getWidth() / columnWidth;
			if(columnCount < (double) display.getWidth() / columnWidth) columnCount = columnCount + 1;
			columnWidth = display.getWidth() / columnCount; 
			
			recyclerView.setHasFixedSize(true);			
			
	        // layoutType is 1, so the grid manager with columnCount columns is used.
	        switch (layoutType) {
		        case 0:
		        	layoutManager = new LinearLayoutManager(this); break;
		        case 1: 
		        	layoutManager = new GridLayoutManager(this, columnCount); break; 
		        default:
		        	layoutManager = new LinearLayoutManager(this); break;
	        }						        
	        recyclerView.setLayoutManager(layoutManager);			
	        // The adapter gets the column width as the thumbnail size and this activity as the
	        // click listener.
	        adapter = new PhotoAdapter(this, columnWidth, this);
			
	        if (layoutType == 1) {
	        	// Add spacing between items in a grid layout
	        	recyclerView.addItemDecoration(new SpacingDecoration(this, 4f));
	        }
	        recyclerView.setAdapter(adapter);
		}
		// onDelayedAdLoad repeats this same call into the contentAdLayout view.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));

	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
		
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	
	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = false;
		int selectedGroup = -1;
		// The item id is the adapter position set in onCreateContextMenu; -1 goes to super.
		int selectedPhoto = item.getItemId();
		if (selectedPhoto != -1) {
			selectedGroup = item.getGroupId();
			switch (selectedGroup) {
			case 1:
				if(wallpaperEnabled){
					// The request code and position are stored before any asynchronous permission
					// step so the result callback can continue.
					requestCode = 2; 
					pendingPosition = selectedPhoto;
					String reqPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
					if (ContextCompat.checkSelfPermission(this,  reqPermission) != PackageManager.PERMISSION_GRANTED) {
						// Both dialog buttons share one listener, and only the positive button
						// requests the permission.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, reqPermission)) {
							String rationale = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener allow = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int button) {

									if (button == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Gallery57402.this, 
												new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
									}
								}};
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(rationale).setPositiveButton(android.R.string.ok, allow).setNegativeButton(android.R.string.cancel, allow).create().show();
						}
						else {
							ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
				        }
					} else {
						// With the permission already granted, the wallpaper is set at once.
						setAsWallpaper(pendingPosition);
					}
				}
				handled = true;
				break;
			// Group 2 is consumed without any action.
			case 2:
				handled = true;
				break;
			case 3:
				if(shareEnabled){
					Intent shareIntent = null;
					if(shareEnabled){
						shareIntent = new Intent(android.content.Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String photoPath = getPhotoPath(selectedPhoto);
						if (photoPath != ""){
							// The share Uri points at FileAssetProvider with the asset path
							// appended, for example
							// ".../FileAssetProvider/Gallery57402/gallery_4/<name>".
							Uri shareUri = Uri.parse("content://com.taldaro.LayeredHaircuts.provider.FileAssetProvider/" + photoPath);
							shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {						
						startActivity(shareIntent);
					}
				}
				handled = true;
				break;
			default:
				return super.onContextItemSelected(item);
			}	
		}
		else return super.onContextItemSelected(item); 
		// Groups 1 to 3 report handled even when their feature is off, so the selection is
		// consumed here.
		return handled;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
      return super.onOptionsItemSelected(item);			
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {                    
                	setAsWallpaper(pendingPosition);
                }
                return;
            } default: {
                // Request codes other than 2 go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

}
