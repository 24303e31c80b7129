/*
 * Shows photos bundled as app assets in a grid (or list) of thumbnails. A tap opens a detail
 * screen, and a long-press context menu offers "set as wallpaper" and "share". Context menu items
 * carry a group (1 for wallpaper, 3 for share) and use the adapter position as their item id, and
 * onContextItemSelected dispatches on both. The wallpaper path needs the storage-write permission;
 * while it is requested, the position and request code wait in fields so the permission callback
 * can resume. It then either streams the asset into WallpaperManager or copies it to Pictures and
 * offers a "set as" chooser.
 */
package com.taldaro.LayeredHaircuts;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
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

public class Gallery57403 extends AndromoActivity implements ItemClickListener {

	/**
	 * Passed to requestPermissions and matched in onRequestPermissionsResult; it is also copied
	 * into permissionRequestCode so the rationale dialog can reuse it.
	 */
	private static final int PERMISSION_CODE_SET_WALLPAPER = 2;
	
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoAdapter photoAdapter;
	
	// selected photo index
	
	private int selectedItemId;    
	
	// theme id, -1 until it has been resolved
	
	int themeId = -1;
	
	private int lastIndex = -1;          

	// wallpaper feature flag
	
	private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
	
	/**
	 * Set just before a wallpaper is applied and cleared when that fails or when the change
	 * broadcast arrives, so only changes started here produce the success toast.
	 */
	private boolean wallpaperPending = false;
	
    /**
     * One receiver per activity instance; registerReceiver in onCreate and unregisterReceiver in
     * onDestroy must stay paired for this same object.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	
	/**
	 * Handles ACTION_WALLPAPER_CHANGED; because the flag is cleared on every broadcast, a later
	 * change made elsewhere shows no toast.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
	
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending)
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			wallpaperPending = false;
		}
	}

	// share feature flag
	
	private static boolean shareEnabled = true;

	// thumbnail size
	
	private int thumbnailSize = 0;
	
	/**
	 * Grid span computed in onCreate from the display width; it also fixes the final thumbnail
	 * size.
	 */
	private int columnCount = 0;
	
	// layout type: 1=Columns, 0=List
	
	private int layoutType = 1;
	
	// parent activity chain
	
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	/**
	 * The group id says which action was picked and the item id is the photo's adapter position.
	 * An id of -1 (a holder with no position) and unknown groups go to the superclass. Group 2 is
	 * consumed with no action, and groups 1 and 3 return true even when their feature flag is off.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{

		int itemId = item.getItemId();
		
		if (itemId == -1)
			return super.onContextItemSelected(item);
		
		switch (item.getGroupId())
		{

			case 1:

				// wallpaper
				
				if (wallpaperEnabled)
				{
					// Both values are stored before any permission request, because the grant
					// arrives later in a separate callback that needs the photo position and the
					// code.
					permissionRequestCode = PERMISSION_CODE_SET_WALLPAPER;
					selectedItemId = itemId;

					// the image is written to the Pictures folder, which needs the storage permission
		
					if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) 
					{
					    // True after an earlier denial; the dialog's OK button then requests the
					    // permission, and Cancel leaves things as they are.
					    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
					    {
					    	String rationale = getString(R.string.file_save_permission_request);
							RationaleClickListener dialogClickListener = new RationaleClickListener(this);

							AlertDialog.Builder builder = new AlertDialog.Builder(this);
					    	
								builder.setMessage(rationale).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
					    }
					    else
					    {
					        ActivityCompat.requestPermissions(this,
					                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
					                PERMISSION_CODE_SET_WALLPAPER);
					    }
						
					}
					else
					{
						// Permission already held, so the wallpaper is set at once.
						setWallpaper(selectedItemId);
					}
				}
				break;

			case 2:			
				break;

			case 3:
				
				// share
				
				if (shareEnabled)
				{
					Intent shareIntent = getShareIntent(itemId);

					// Null means the position has no asset path, so no activity is started.
					if (shareIntent != null)
						startActivity(shareIntent);
				}
				break;

			default:
		
				return super.onContextItemSelected(item);
			
		}
	
		return true;	
	}

	
	/**
	 * Below API 9, when WallpaperHelper does not ask for the chooser, the asset is streamed
	 * straight into WallpaperManager; in every other case setAsWithChooser is used.
	 * wallpaperPending is raised before setStream so the resulting broadcast is toasted, and an
	 * IOException lowers it and shows a failure toast. The inner finally closes the asset stream
	 * whether setStream succeeds or throws.
	 */
	private void setWallpaper(int position)
	{
		if (wallpaperEnabled)
		{
			// set selected image as wallpaper
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser())
			{
				String photoPath = getPhotoPath(position);
		
				if (photoPath != "")
				{
						InputStream inputStream = null;
			
						try
						{
							wallpaperPending = true;
							inputStream = getResources().getAssets().open(photoPath);
							try
							{
								WallpaperManager.getInstance(this).setStream(inputStream);
							}
							finally
							{
								inputStream.close();
							}
							getActivityTitleForAnalytics();
						}
						catch (IOException e)
						{
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
		
				}
			}
			else
			{
				setAsWithChooser(position);

			}
		}
	}
	
	/**
	 * Copies the asset into a public file, gets a media-store content URI for it, and sends
	 * ACTION_ATTACH_DATA through a chooser so the user picks the app that sets it. If no activity
	 * can take the chooser, WallpaperHelper's fallback is shown when it has one; otherwise the
	 * asset is streamed to WallpaperManager as in setWallpaper.
	 */
	private void setAsWithChooser(int position)
	{
		// set selected image as wallpaper
		
		if (wallpaperEnabled)
		{
			String photoPath = getPhotoPath(position);
	
			if (photoPath != "")
			{
				// With the wallpaper flag true the copy is named "wallpaper" plus the asset's
				// extension, e.g. wallpaper.jpg, then wallpaper1.jpg if that exists.
				Uri imageUri = saveImageToPictures(position, wallpaperEnabled);

				if (imageUri == null)
				{
					// The copy failed, so there is no file to offer.
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}

				// The saved URI has the file scheme, so getPath yields the absolute path that the
				// media-store lookup matches on.
				Uri photoUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));
				
				// Null when no media row matches and none could be inserted; the method then
				// returns silently with no toast.
				if (photoUri == null)
				{
					return;
				}
				
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

				intent.setDataAndType(photoUri, "image/*");

				intent.putExtra("mimeType", "image/*");
				
				// The grants let the chosen app open the content URI, which it could not read
				// otherwise.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getActivityTitleForAnalytics();
				
				try
				{
					startActivity(chooser);
			
				}
				catch (ActivityNotFoundException e)
				{
					
					// no app handles 'set as': use the fallback or set the wallpaper directly
					
					if (WallpaperHelper.hasFallback())
					{							
						WallpaperHelper.showFallback(Gallery57403.this);
					}
					else
					{
						
						try
						{
							if (photoPath != "")
							{
								InputStream inputStream = null;

								try
								{
									wallpaperPending = true;
									inputStream = getResources().getAssets().open(photoPath);
									try
									{
										WallpaperManager.getInstance(this).setStream(inputStream);
									}
									finally
									{
										inputStream.close();
									}
									getActivityTitleForAnalytics();
								}
								catch (IOException e1)
								{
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

	
	/**
	 * Loads the detail activity class by name and starts it with the tapped position under
	 * "index_position"; CLEAR_TOP closes activities stacked above an existing instance of it. If
	 * the class cannot be found, nothing is launched.
	 */
	@Override
	public final void openPhotoDetail(int position) {

		try {
			

			Intent detailIntent;

			Class<?> photoDetailClass = Class.forName("com.taldaro.LayeredHaircuts.Gallery57403_Content");

			detailIntent = new Intent(this, photoDetailClass);
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			detailIntent.putExtra("index_position", position);

			ActivityLauncher.launch(this, detailIntent);

			
		} catch (ClassNotFoundException e) {
		}
		
	}               
	
	/**
	 * Steps run in order: register the wallpaper receiver, resolve the theme once, set the title,
	 * and set up the recycler if the layout has one. The ad is loaded last, whether or not the
	 * recycler exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// show a toast when the wallpaper has been changed

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

        registerReceiver(wallpaperReceiver, intentFilter);
		
        // resolve the theme only if it hasn't been resolved yet
		
		if (themeId == -1)
		{
			themeId = ThemeResolver.resolveTheme(this);
		}
		
		// set activity title
		
		setToolbarTitle(R.string.Gallery57403_activity_title);

		recyclerView = (RecyclerView)findViewById(R.id.recycler);

			if (recyclerView != null)
			{
				
				WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
				Display display = windowManager.getDefaultDisplay();   
				
				// thumbnails start at a third of the smaller screen side; columns then fill the full width
				
				thumbnailSize = Math.min((display.getWidth()/3), (display.getHeight()/3));
				// Worked example for a 1000×1800 display: the size is min(333, 600) = 333, and
				// 1000 / 333 = 3 columns. The check below finds 3 < 3.003 and raises the count to
				// 4, so the final size is 1000 / 4 = 250. On a 1080 px width, 1080 / 360 is
				// exactly 3, so the count stays 3.
				columnCount = display.getWidth() / thumbnailSize;
				
				// Comparing the integer count with the exact quotient rounds the column count up
				// whenever the division left a remainder.
				if (columnCount < (double)display.getWidth() / (double)thumbnailSize)
					columnCount++;  
				
				thumbnailSize = display.getWidth() / columnCount;

				recyclerView.setHasFixedSize(true);

				// layoutType is 1 in this class, so a grid is used; any other value gives a
				// single-column list.
				switch (layoutType)
				{
					case 0:		// list
						layoutManager = new LinearLayoutManager(this);
						break;
					case 1:		// grid 
						layoutManager = new GridLayoutManager(this, columnCount);
						break;
					default:
						layoutManager = new LinearLayoutManager(this);
						break;
				}									

				recyclerView.setLayoutManager(layoutManager);
				
				// The adapter gets the final thumbnail size and this activity as the click
				// listener for opening details.
				photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
				
				//Specify decoration
				if (layoutType == 1)
					recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
				
				recyclerView.setAdapter(photoAdapter);
				
			}

		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));

	}

	/**
	 * Loads the ad again into the same container when the base activity signals a delayed load.
	 */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}
		
	@Override
    public void onDestroy()
	{
		
		super.onDestroy();
		// Unregisters the receiver registered in onCreate, so the activity no longer holds the
		// wallpaper broadcast.
		unregisterReceiver(wallpaperReceiver);
    }

	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}




	@Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
		
		return super.onCreateOptionsMenu(menu);  
    }

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	
	}
	
	@Override
	
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onPause()
	{

		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();

	}	
	
	@Override
	public void onResume() {
		
		super.onResume();
		
	}
	
	@Override
	public void onStop()
	{
		
        super.onStop();
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery57403_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Class names of the parent activities, read from a string array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
		
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
    protected boolean isToolbarEnabled() {
            return true;
    }

	
	// determine if home path may traverse this activity
	@Override
	protected boolean isParentReachable()
	{
		// parentChecker is static, so every instance of this activity shares it.
		return parentChecker.isReachable(this, "material");
	}
	
	/**
	 * For the wallpaper code, setWallpaper resumes with the stored position only when the first
	 * result is a grant. An empty array (the request was cancelled) or a denial does nothing, and
	 * other request codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case PERMISSION_CODE_SET_WALLPAPER: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	            	setWallpaper(selectedItemId);

	            }
	            return;
	        }

	        default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	            return;
	    }
	}

	/**
	 * Package-private so RationaleClickListener can read it when the dialog's OK button is
	 * pressed; it is set before the dialog is shown.
	 */
	int permissionRequestCode;
	
	
	/**
	 * Holds one item per entry of the index file-name array, read once in the constructor. Each
	 * item is a square thumbnail loaded through BitmapCache from the asset folder shared with
	 * getPhotoPath. The index array and the photo array getPhotoPath reads are matched by
	 * position, so their entries must be in the same order.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter	{
		
		private final LayoutInflater inflater;
		private BitmapCache imageLoader = null;		

		int photoFilesArrayId = R.array.Gallery57403_photo_index_files;
		Resources resources;
		String[] photoFileNames;
		private int thumbnailSize;
		private ItemClickListener clickListener;

		/**
		 * Makes the thumbnail square at the computed size, turns a tap into openPhotoDetail, and
		 * offers the context menu only if wallpaper or share is enabled.
		 */
		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder	implements View.OnClickListener, View.OnCreateContextMenuListener {
			
			ImageView thumbnail = null;
			private ItemClickListener clickListener;
			
			
			public ThumbnailViewHolder(View itemView, int size, ItemClickListener clickListener) {
				super(itemView);
				
				this.clickListener = clickListener;
				
				itemView.setOnClickListener(this);
	    			
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);
				
				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			}

			@Override
			public final void onClick(View v) {
    		    if (clickListener != null) {
    		        int position = getAdapterPosition();
    		        clickListener.openPhotoDetail(position);
    		    }				
				
			}
    	    @Override
    	    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	        
				// This may be RecyclerView.NO_POSITION (-1); items with id -1 are passed to the
				// superclass in onContextItemSelected rather than treated as a photo.
				int pos = getAdapterPosition();
    		    
				menu.setHeaderTitle(R.string.photo_context_menu_title);

    		    // Group ids 1 and 3 must match the cases in onContextItemSelected.
    		    if (wallpaperEnabled)
    		    	menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
    		    
    		    if (shareEnabled)
    		    	menu.add(3, pos, 0, R.string.photo_context_menu_share);

    	    }			
		}				
		
		public PhotoAdapter(Context context, int size, ItemClickListener clickListener)	{
			
			inflater = LayoutInflater.from(context);
			this.imageLoader = BitmapCache.getInstance(context);
			
			resources = context.getResources();
			photoFileNames = resources.getStringArray(photoFilesArrayId);

			this.thumbnailSize = size;
			this.clickListener = clickListener;
		}
			
		@Override
		public final int getItemCount() 
		{
			return photoFileNames.length;
		}
		
		@Override  
	    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)	
		{
			
			// onCreateViewHolder creates only ThumbnailViewHolder instances, so this cast holds.
			ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
			
            if (holder != null)  
			{

                if (holder.thumbnail != null)
                {   
                    ThumbnailCallback callback = new ThumbnailCallback(holder.thumbnail, "Gallery57403/gallery_5/" + photoFileNames[position]);

                    // The tag is set to the asset path before loadBitmap and cleared only when a
                    // drawable came back at once; the callback gets the same view and path.
                    holder.thumbnail.setTag("Gallery57403/gallery_5/" + photoFileNames[position]);
                    BitmapDrawable drawable = imageLoader.loadBitmap("Gallery57403/gallery_5/" + photoFileNames[position], callback);

                    if (drawable != null) {
                        holder.thumbnail.setImageDrawable(drawable);
                        holder.thumbnail.setTag(null);
                    }
			    }
		    }			
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        // create a new view
	        View itemView = LayoutInflater.from(parent.getContext())
	                .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the thumbnail size fixed in onCreate.
            return new ThumbnailViewHolder(itemView, thumbnailSize, clickListener);
	    }

		
	}
	
	
	/**
	 * Builds an ACTION_SEND of type image/jpeg whose stream is a content URI made of the provider
	 * authority plus the asset path, then wraps it in a chooser. It returns null when sharing is
	 * off or the position has no asset path.
	 */
	private Intent getShareIntent(int position)
	{

        // share selected image 
		
		Intent shareIntent = null;

		if (shareEnabled)
		{
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");

			String photoPath = getPhotoPath(position);

			if (photoPath != "")
			{

				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.taldaro.LayeredHaircuts.provider.FileAssetProvider/" + photoPath));
				
				// The intent returned from here is the chooser wrapping the send intent.
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));

			}
			else
			{
				shareIntent = null;
			}
			
		}
	        
        return shareIntent;

	}
	
	// return selected image file path
	
	private String getPhotoPath(int position)
	{
		
		// Returns "" for an empty array entry, otherwise the asset-relative path; for example,
		// entry "a.jpg" gives "Gallery57403/gallery_5/a.jpg". The position must lie within the
		// array's bounds.
		String photoPath = "";
		String[] imagePaths = getResources().getStringArray(R.array.Gallery57403_photo_files);
		
		if (!"".equals(imagePaths[position]))
			photoPath = "Gallery57403/gallery_5/" + imagePaths[position];
		
		return photoPath;
	}
	
	
	// save selected image to Pictures folder and return it's URI
	
	private Uri saveImageToPictures(int position, boolean setAsWallpaper)
	{

        // Copies the asset into a "Layered Haircuts" folder under Pictures and returns a
        // file-scheme URI of the new copy.
        Uri photoContentUri = null;
        
		String photoPath = getPhotoPath(position);

		if (photoPath != "")
		{

			File selectedFile = null;

			Uri photoUri = Uri.parse(photoPath);

			if (photoUri != null)
			{
				String photoPathAsSeparateFile = photoUri.getLastPathSegment();
				
				String filenameBase = "", filenameExtension = "";
				
				// split file name to base path and extension, so a unique file name can be constructed
				
				filenameExtension = photoPathAsSeparateFile.substring(photoPathAsSeparateFile.lastIndexOf("."));

				if (setAsWallpaper)
				{
					if ((photoPathAsSeparateFile != null) && (!"".equals(photoPathAsSeparateFile)))
					{
						filenameExtension = photoPathAsSeparateFile.substring(photoPathAsSeparateFile.lastIndexOf("."));
					}
					else
					{
						filenameExtension = ".jpg";
					}
	
					filenameBase = "wallpaper";
					
				}
				else
				{
					if ((photoPathAsSeparateFile != null) && (!"".equals(photoPathAsSeparateFile)))
					{
						filenameBase = photoPathAsSeparateFile; 
					}
					else
					{
						filenameBase = "image";
						filenameExtension = ".jpg";
					}

				}

				File pictures;
				
				// API 8 and later use the public Pictures directory; older builds assemble the
				// same path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Layered Haircuts");
				else
					pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Layered Haircuts");

				
		    	if (!pictures.exists()) 					
                    pictures.mkdirs();

		    	
				String filePath = pictures.getAbsolutePath();

				if (filePath != null)
				{
					// uniqueFileName returns a file-scheme string; parsing it and taking getPath
					// gives the plain path used for the File.
					filePath = uniqueFileName(filePath, filenameBase, filenameExtension);

					if (filePath != null)
					{
						photoContentUri = Uri.parse(filePath);
						
						if (photoContentUri != null)
						{
							selectedFile = new File(photoContentUri.getPath());
						}
					}
																
				}
				
				if (selectedFile != null)
				{

					AssetFileDescriptor inputFd;

					try
					{
						inputFd = getResources().getAssets().openFd(photoPath);

						copyAssetToFile(inputFd, selectedFile);

						// Asks the media scanner to index the new copy so gallery apps can find
						// it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoContentUri));



					}
					catch (IOException e1) {            						
						e1.printStackTrace();
						return null;
					}
				}
			}

		}    
		// Null when the photo path is empty or the copy failed.
		return photoContentUri;
	}
	

    // look up the media store URI of the file, inserting an entry if there is none
    
    private static Uri findOrInsertMediaUri(Context context, File dstObject) {
    	
    	// Looks for a media-store image row whose DATA column equals the absolute path and builds
    	// its content URI from the row's _ID. With no match, and only if the file exists, it
    	// inserts a row holding just DATA and returns the new URI. The cursor is closed on both
    	// branches.
    	String path = dstObject.getAbsolutePath();

    	Cursor cur = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {
                        path
                }, null);
        
    	Uri objUri = null;

        if (cur != null && cur.moveToFirst()) {
            int objId = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
            objUri = Uri.withAppendedPath (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(objId));
        } else {
            if (dstObject.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                objUri = context.getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

        if (cur != null) {
            cur.close();
        }

    	return objUri;
    }    	
	
	
    // create unique file name (adds uniquifier value if needed, starting with 1)
    
    private static String uniqueFileName (String filePath, String filenameBase, String filenameExtension)
    {

    	String uniqueName = filenameBase + filenameExtension;
    	File itemWithPath = new File(filePath, uniqueName);

    	int uniquifier = 0;

    	while (itemWithPath.exists())
    	{
    		uniquifier++;
    		uniqueName = filenameBase + uniquifier + filenameExtension;
    	    itemWithPath = new File(filePath, uniqueName);
    	}

    	return "file://" + filePath + File.separator + uniqueName;    
    }
	
    /**
     * Copies in 8 KB chunks until read returns -1, writing only the count actually read each time.
     * The finally block closes both streams; any IOException is printed and rethrown, so
     * saveImageToPictures returns null.
     */
    private static void copyAssetToFile(AssetFileDescriptor srcAsset, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            final byte[] buffer = new byte[8192];

            in = new BufferedInputStream(srcAsset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));

            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
        	e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            	e.printStackTrace();
                throw e;
            }
        }
    }
	
	
}
