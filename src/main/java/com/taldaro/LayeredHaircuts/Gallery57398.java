/*
 * Shows the gallery's photos as a grid of square thumbnails and lets the user open a photo, share
 * it, or set it as wallpaper. The adapter reads file names from a string array and loads
 * thumbnails from the gallery's asset folder. Taps go back to the activity through
 * ItemClickListener, and long presses build a context menu. The menu's item id carries the adapter
 * position and its group id names the action. Setting a wallpaper may first ask for the external
 * storage permission, which ends in onRequestPermissionsResult. After that it either streams the
 * asset straight to WallpaperManager or copies it to the public Pictures folder and offers a "set
 * as" chooser. The wallpaperPending flag links that work to the receiver, which shows a success
 * toast when the system broadcasts that the wallpaper changed.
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

public class Gallery57398 extends AndromoActivity implements ItemClickListener {

    /**
     * True unless BuildFlags disables wallpaper.
     */
    private static boolean wallpaperAllowed = !BuildFlags.isWallpaperDisabled();

    /**
     * Starts as true and is read in the holder and in the menu handlers, so the share entry is
     * added whenever this stays true.
     */
    private static boolean shareAllowed     = true;

    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static ParentChecker reachabilityChecker = new ParentChecker();

    protected RecyclerView                  recyclerView;
    protected RecyclerView.LayoutManager    layoutManager;
    /**
     * Created in onCreate only when the layout contains the recycler view, so it stays null
     * otherwise.
     */
    PhotoAdapter                            adapter;

    /**
     * -1 means no theme has been resolved yet; onCreate resolves it at most once per instance.
     */
    int             themeId         = -1;
    private int     lastIndex       = -1;

    /**
     * Raised just before a wallpaper is applied and cleared either by the receiver on success or
     * by the IOException handlers on failure, so only wallpaper changes started here produce the
     * success toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Thumbnail edge in pixels, computed in onCreate so that a whole number of columns fills the
     * screen width.
     */
    private int     itemWidth       = 0;
    private int     spanCount        = 0;
    /**
     * 0 selects a list and 1 selects a grid; any other value falls back to a list in onCreate.
     */
    private int     layoutType      = 1;

    /**
     * Binds the entries of the photo index string array to square thumbnail cells and hands each
     * new holder the click listener it was given.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater                inflater;
        private BitmapCache                         thumbnailCache = null;
        private int                                 thumbSize;
        private ItemClickListener                   listener;

        /**
         * This array supplies the thumbnail names, while getPhotoPath resolves full images from a
         * different array, R.array.Gallery57398_photo_files; the two must list entries in the same
         * order for positions to match.
         */
        int photoArrayId    = R.array.Gallery57398_photo_index_files;
        String [] photoFiles;
        Resources resources;

        /**
         * Initializes the Grid View Adapter
         */

        public PhotoAdapter(Context context, int displaySize, ItemClickListener listener)
        {
            // The cache comes from BitmapCache.getInstance, and the file names are read once here,
            // so a change to the array is seen only by a new adapter.
            inflater        = LayoutInflater.from(context);
            thumbnailCache  = BitmapCache.getInstance(context);
            resources       = context.getResources();
            photoFiles      = resources.getStringArray(photoArrayId);
            thumbSize       = displaySize;
            this.listener   = listener;
        }

        /**
         * Returns the number of items in the adapter
         *
         * @return Item count
         */
        @Override
        public  int  getItemCount()
        {
            // The item count comes from the thumbnail array alone, so a position out of range for
            // the other array would fail in getPhotoPath.
            return photoFiles.length;
        }

        /**
         * Asks the cache for the thumbnail at assets path Gallery57398/gallery_0/<name>. A
         * non-null result is shown at once and the tag is cleared; otherwise the tag stays set to
         * the path for the callback.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoViewHolder h       = (PhotoViewHolder) holder;

            if (h != null && h.thumbnail != null)
            {
                // For example, the entry "a.jpg" gives "Gallery57398/gallery_0/a.jpg", which
                // serves as both the cache key and the view tag.
                String thumbPath            = "Gallery57398/gallery_0/" + photoFiles[position];
                ThumbnailCallback callback   = new ThumbnailCallback(h.thumbnail, thumbPath);

                //flag the imageview so that it doesn't get messed up while delivering callback
                h.thumbnail.setTag(thumbPath);

                BitmapDrawable thumbnail     = thumbnailCache.loadBitmap(thumbPath, callback);

                // A null result means the bitmap is not ready yet; the view keeps its tag so the
                // callback can check that it is still bound to this path.
                if(thumbnail != null)
                {
                    h.thumbnail.setImageDrawable(thumbnail);
                    h.thumbnail.setTag(null);
                }
            }


        }

        /**
         * Each cell is inflated without attaching it to the parent, and the holder then forces its
         * image to a thumbSize square.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType )
        {
            //inflate layout and create new view holder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view, thumbSize, listener);
        }

        /**
         * Holds one cell's image view and forwards taps and long presses using the holder's
         * current adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener,View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            /**
             * The context menu listener is registered only when at least one menu action is
             * enabled, so with both disabled a long press shows no menu.
             */
            public PhotoViewHolder(View view, int thumbSize, ItemClickListener listener)
            {
                super(view);

                clickListener = listener;
                view.setOnClickListener(this);

                if(wallpaperAllowed || shareAllowed)
                {
                    view.setOnCreateContextMenuListener(this);
                }

                //get references to views
                thumbnail = (ImageView)view.findViewById(R.id.thumbnail);

                if(thumbnail != null)
                {
                    // A square of the width computed in onCreate; for example, with thumbSize 360
                    // every cell image is 360 by 360 pixels.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public void onClick(View v)
            {
                if (clickListener != null)
                {
                    // getAdapterPosition can return -1 while the adapter is updating, and that
                    // value is passed on to openPhotoDetail unchanged.
                    int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }
            }

            /**
             * The adapter position is stored as each item's id, so onContextItemSelected can
             * recover which photo was pressed without keeping any other state.
             */
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo contextMenuInfo)
            {
                int position = getAdapterPosition();

                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

                if(wallpaperAllowed)
                {
                    // The group id selects the action and the item id carries the position;
                    // onContextItemSelected decodes both.
                    contextMenu.add(CONTEXT_MENU_WALLPAPERS_GROUP_ID, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if(shareAllowed)
                {
                    contextMenu.add(CONTEXT_MENU_SHARE_GROUP_ID, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }

    /**
     * Holds the request code sent from the rationale dialog; it is set to
     * WRITE_EXTERNAL_STORAGE_REQUEST just before use.
     */
    int permissionRequestCode;

    /**
     * Menu group ids; they are a separate numbering from permission request codes, so
     * WRITE_EXTERNAL_STORAGE_REQUEST sharing the value 2 with the open group does not conflict.
     */
    private static final int CONTEXT_MENU_WALLPAPERS_GROUP_ID = 1;

    private static final int CONTEXT_MENU_OPEN_GROUP_ID = 2;

    private static final int CONTEXT_MENU_SHARE_GROUP_ID = 3;

    private static final int WRITE_EXTERNAL_STORAGE_REQUEST = 2;
    /**
     * Position saved across the asynchronous permission request and read again in
     * onRequestPermissionsResult.
     */
    private int pendingPosition;

    /**
     * Decodes a context menu choice. The item id is the photo position and the group id is the
     * action. Each handled group consumes the event, and anything else goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        //determine the position of the item that the context menu applies to
        int position = item.getItemId();

        // An id of -1 means no valid position, so the item is passed to the superclass instead.
        if(position != -1)
        {
            //use the group id to determine which context menu item was chosen
            switch (item.getGroupId())
            {
                case CONTEXT_MENU_WALLPAPERS_GROUP_ID:// Set wallpaper
                    if (wallpaperAllowed)
                    {
                        // These values are set before any branch so that both the dialog callback
                        // and the permission result can read them later.
                        permissionRequestCode = WRITE_EXTERNAL_STORAGE_REQUEST;
                        pendingPosition = position;
                        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED)
                        {
                            // When the system asks for a rationale, a dialog explains why access
                            // is needed, and the permission is requested only after the user
                            // presses OK. Cancel requests nothing.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {

                                String msg = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (which == DialogInterface.BUTTON_POSITIVE)
                                        {
                                            ActivityCompat.requestPermissions(Gallery57398.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(msg)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener);
                                builder.create().show();
                            }
                            else
                            {
                                // Both request paths use the same code, so
                                // onRequestPermissionsResult handles them the same way.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        WRITE_EXTERNAL_STORAGE_REQUEST);
                            }
                        }
                        else
                        {
                            // With the permission already granted, the wallpaper is applied right
                            // away and no result callback is involved.
                            applyWallpaper(pendingPosition);
                        }
                    }
                    return true;

                case CONTEXT_MENU_OPEN_GROUP_ID:

                    return true;

                // The share chooser is started only if shareImage returns an intent, which it does
                // not do for an empty photo entry.
                case CONTEXT_MENU_SHARE_GROUP_ID:// Share
                    if(shareAllowed)
                    {
                        Intent intent = shareAllowed ? shareImage(position) : null;
                        if (intent != null) startActivity(intent);
                    }
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    private Uri saveImageToGallery(int position, boolean wallpaper)
    {
        String photoPath        = getPhotoPath(position);
        File imageOutputFile    = null;
        String filename;
        String extension;
        String outputUriString;
        String outputDirectory;

        //ensure that the photo exists
        if(photoPath != "")
        {
            Uri photoUri = Uri.parse(photoPath);
            //set up parameters
            if (photoUri != null)
            {
                String assetPath = photoUri.getLastPathSegment();
                extension = assetPath.substring(assetPath.lastIndexOf("."));

                if (wallpaper)
                {
                    if (assetPath == null || "".equals(assetPath))
                    {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                    else
                    {
                        extension = assetPath.substring(assetPath.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                }
                else
                {
                    if (assetPath == null || "".equals(assetPath))
                    {
                        filename = "image";
                        extension = ".jpg";
                    }
                    else
                    {
                        filename = assetPath;
                    }
                }

                // On API 8 and above the platform's public Pictures directory is used; on older
                // versions the path is built by hand under the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
                {
                    outputDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Layered Haircuts";
                }
                else
                {
                    outputDirectory = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Layered Haircuts";
                }

                //ensure that our directory exists
                File folder = new File(outputDirectory);
                // The folder is created on demand, and the result of mkdirs is not checked here,
                // so a failure only shows up later when the copy fails.
                if (!folder.exists())
                {
                    folder.mkdirs();
                }

                String path = folder.getAbsolutePath();

                //make up a file name that does not exist yet
                if (path != null)
                {
                    // For a wallpaper the base name is always "wallpaper" plus the asset's
                    // extension, so repeated saves give wallpaper.jpg, wallpaper1.jpg, and so on.
                    outputUriString = uniqueFileUri(path, filename, extension);
                }
                else
                {
                    return null;
                }

                //get a uri for our new file
                Uri outputUri = null;
                if (outputUriString != null)
                {
                    outputUri = Uri.parse(outputUriString);
                }
                else
                {
                    return null;
                }

                if (outputUri != null)
                {
                    imageOutputFile = new File(outputUri.getPath());
                }

                if (imageOutputFile != null)
                {
                    AssetFileDescriptor afd;

                    try
                    {
                        // openFd works only for assets that are stored uncompressed in the
                        // package; otherwise it throws IOException, and this method returns null.
                        afd = getResources().getAssets().openFd(photoPath);

                        try
                        {
                            copyAssetToFile(afd, imageOutputFile);
                            // The scan broadcast lets the media store pick up the new file, which
                            // findMediaUri later looks up.
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                            sendBroadcast(scanIntent);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            return null;
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        return null;
                    }
                }
                // A non-null result means the copy finished without an exception.
                return outputUri;
            }
        }
        return null;
    }

    /**
     * Finds the media store content Uri for a file by matching its DATA column. If no row exists
     * but the file does, a new row is inserted for it; otherwise the result is null.
     */
    private static Uri findMediaUri(Context context, File imageFile)
    {
        String filePath = imageFile.getAbsolutePath();
        Uri imageUri = null;

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        // Only the first matching row is used.
        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if (imageFile.exists())
        {
            // Inserting a row with only the DATA path registers the file right away, so the
            // chooser can get a content Uri without waiting for the scan.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        // The cursor is closed on both branches, including the insert branch.
        if (cursor != null)
        {
            cursor.close();
        }

        return imageUri;
    }

    private static String uniqueFileUri(String directory, String filename, String extension)
    {
        //check for conflicts with existing files in the same directory
        int index = 0;
        File checkFile = new File(directory, filename + extension);

        while(checkFile.exists())
        {
            // Pre-increment makes the first numbered candidate 1. For example, if image.jpg
            // exists, image1.jpg is tried next.
            checkFile = new File(directory, filename + ++index + extension);
        }

        // Only the chosen name is taken from the File, and the directory is joined back in as it
        // was given.
        return "file://" + directory + File.separator + (checkFile.getName());
    }

    /**
     * Streams the asset into the file through an 8 KB buffer and closes both streams in the
     * finally block. Any IOException is printed and then thrown again to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException
    {
        InputStream inputStream     = null;
        OutputStream outputStream   = null;

        try {
            final int bufferSize = 8192;

            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            // read returns the number of bytes filled, so only the first l bytes of each pass are
            // written.
            byte[] buffer = new byte[bufferSize];
            int l;
            while ((l = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, l);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The input is closed before the output; if closing the input throws, the output is
            // not closed.
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    //retrieves the path for a photo position
    //returns the empty string if the entry for that position is empty
    private String getPhotoPath(int position)
    {
        String photoPath;

        //folder we pull images from
        String category = "gallery_0";

        //get name of the image file from the string array and figure out the complete path
        Resources resources = getResources();
        // For example, the entry "b.png" becomes "Gallery57398/gallery_0/b.png", which is an
        // assets-relative path.
        String [] photoFiles    = resources.getStringArray(R.array.Gallery57398_photo_files);

        // An empty array entry is reported as an empty path, and callers check for that before
        // using it.
        if(!"".equals(photoFiles[position]))
        {
            photoPath = "Gallery57398" + "/" + category + "/" + photoFiles[position];
        }
        else
        {
            photoPath = "";
        }

        return photoPath;
    }

    /**
     * Applies the photo as wallpaper. On API 9 and above, or when WallpaperHelper asks for it,
     * this goes through the system chooser; otherwise the asset is streamed directly to
     * WallpaperManager.
     */
    private void applyWallpaper(int position)
    {
        if(wallpaperAllowed)
        {
            InputStream is;
            String path = getPhotoPath(position);

            if(path != "")
            {
                // The direct stream path runs only on versions before API 9 when the helper does
                // not require the chooser.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser())
                {//on v2.3 and above, or when the helper asks for it, display the chooser

                    setAsWallpaper(position);
                }
                else
                {
                    try
                    {
                        // The flag is raised before the stream is applied so the change broadcast
                        // that follows finds it set.
                        wallpaperPending = true;
                        is = getResources().getAssets().open(path);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try
                        {
                            // The stream is closed in finally whether or not setStream succeeds.
                            wm.setStream(is);
                        }
                        finally
                        {
                            is.close();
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
        }
    }

    /**
     * Saves the photo to the public gallery, resolves its media store Uri, and offers it to any
     * app that handles ATTACH_DATA. If no such app exists, it uses the helper's fallback or,
     * failing that, sets the wallpaper directly.
     */
    private void setAsWallpaper(int position)
    {
        if(wallpaperAllowed)
        {
            InputStream is;
            String path = getPhotoPath(position);

            if(path != "")
            {
                // wallpaperAllowed is true at this point, so the copy is always saved under the
                // "wallpaper" base name.
                Uri imageUri = saveImageToGallery(position, wallpaperAllowed);
                if (imageUri == null)
                {
                    // The copy failed, so there is no file to offer.
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri mediaUri = findMediaUri(this, new File(imageUri.getPath()));

                if(mediaUri != null)
                {
                    // A chooser for ATTACH_DATA lets the user pick a wallpaper or crop app that
                    // accepts this image type.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//temporary permissions for the uri

                    // NEW_TASK lets the chosen app run in its own task.
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try
                    {
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // ActivityNotFoundException means nothing can handle ATTACH_DATA, so the
                        // helper's fallback is shown if there is one, and otherwise the direct
                        // WallpaperManager route is used.
                        if(WallpaperHelper.hasFallback())
                        {
                            WallpaperHelper.showFallback(this);
                        }
                        else
                        {
                            try
                            {
                                if(path != "")
                                {
                                    try
                                    {
                                        // Like applyWallpaper's direct route, the flag is set
                                        // before applying and cleared when an IOException occurs.
                                        wallpaperPending = true;
                                        is = getResources().getAssets().open(path);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        try
                                        {
                                            wm.setStream(is);
                                        }
                                        finally
                                        {
                                            is.close();
                                        }

                                        getActivityTitleForAnalytics();

                                    }
                                    catch (IOException ioe)
                                    {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException ne)
                            {
                                //ignored
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a share chooser for the photo at a position. The stream Uri points at the app's asset
     * provider authority followed by the assets path, so the receiving app reads the photo through
     * that provider. An empty entry gives null.
     */
    private Intent shareImage(int position)
    {
        if(shareAllowed)
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            String path = getPhotoPath(position);

            if(path != "")
            {
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.taldaro.LayeredHaircuts.provider.FileAssetProvider/".concat(path)));
            }
            else
            {
                return null;
            }

            // The MIME type is always image/jpeg, whatever the file's extension.
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        else
        {
            return null;
        }
    }

    /**
     *
     * @param index
     */
    @Override
    public final void openPhotoDetail(int index)
    {
        Intent intent;

        try
        {
            // The detail activity is looked up by class name, so if the class is missing the
            // ClassNotFoundException is swallowed and the tap does nothing.
            Class klass = Class.forName("com.taldaro.LayeredHaircuts.Gallery57398_Content");
            intent = new Intent(this, klass);

            // CLEAR_TOP reuses an existing detail instance in the back stack, and index_position
            // tells it which photo to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);

        }
        catch (ClassNotFoundException x)
        {
        }
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery57398_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() 
    {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    /**
     * Reads the parent activity class names from a resource array.
     */
    @Override
    public String[] getParentClassNamesArray() {

        return getResources().getStringArray(R.array.activity_000_classes);

    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        // Asks the shared checker whether the parent can be reached for this activity, using the
        // "material" key.
        return reachabilityChecker.isReachable(this, "material");
    }
    
    @Override
    protected boolean isToolbarEnabled()
    {
    	return true;
    }
    
    @Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    }
    
    /**
     * Registers the wallpaper receiver and resolves the theme. It then sizes the grid so that a
     * whole number of square cells fills the screen width, attaches the layout manager, spacing
     * and adapter, and finally loads the ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The receiver stays registered for the activity's whole life, so a wallpaper change that
        // finishes while the activity is paused still clears the flag.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1)
        {
            themeId = ThemeResolver.resolveTheme(this);
        }

        setToolbarTitle(R.string.Gallery57398_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if(recyclerView != null)
        {
            //create the layout manager
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The starting cell size is a third of the shorter screen side. For example, a
            // 1080x1920 display gives min(360, 640) = 360, and 1080/360 = 3 columns.
            itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemWidth;

            // If integer division dropped a remainder, one more column is added. For example, a
            // 1000-pixel width with a 333-pixel cell gives 3, but 1000/333.0 is about 3.003, so 4
            // columns are used.
            if (spanCount < ((double) display.getWidth() / (double) itemWidth))
            {
                spanCount++;
            }

            // The cell width is recomputed to fill the row, so 1000/4 = 250 pixels, and the
            // adapter then sizes every thumbnail to that square.
            itemWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // 0: list, 1: grid
            switch(layoutType)
            {
                // The list layout ignores spanCount, but the adapter still uses itemWidth for its
                // square cells.
                case 0:
                {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1:
                {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                default:
                {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, itemWidth, this);

            if(layoutType == 1)
            {
                // The spacing decoration is added only for the grid, with a value of 4.0F.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

                //set up ads
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The ad runs once here, and onDelayedAdLoad runs it again into the same layout.
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        //set up ads
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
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
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Listens for the system's wallpaper-changed broadcast and shows the success toast only when
     * this activity started the change, then clears the flag so the toast is not shown twice.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Handles the result of the storage permission request. On a grant it applies the wallpaper
     * for pendingPosition; an empty or denied result does nothing more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case WRITE_EXTERNAL_STORAGE_REQUEST:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // write to external storage permission has been granted
                    applyWallpaper(pendingPosition);
                }
                // Other request codes go to the superclass.
                break;
            }
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
