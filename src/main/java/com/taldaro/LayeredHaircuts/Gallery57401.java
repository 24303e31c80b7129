/*
 * Shows a grid of thumbnails for a fixed list of image assets and lets the user open one, set it
 * as wallpaper or share it. onCreate sizes square cells from the display and gives them to
 * ThumbnailGridAdapter, whose view holders send taps to openPhotoDetail and long-press menu picks
 * to onContextItemSelected. Setting a wallpaper first checks the storage write permission. It then
 * either streams the asset straight to WallpaperManager, or copies it into the public Pictures
 * folder, registers it with MediaStore and offers an attach-data chooser. The wallpaperPending
 * flag is shared with WallpaperChangeReceiver, so the success toast appears only after a wallpaper
 * change started here.
 */
package com.taldaro.LayeredHaircuts;

import android.Manifest;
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

public class Gallery57401 extends AndromoActivity implements ItemClickListener {


    /**
     * Read once in the static block; it gates the wallpaper menu entry, the permission request and
     * both set-wallpaper methods.
     */
    private static boolean wallpaperEnabled;
    private static boolean shareEnabled;

    private static AndromoActivity.ParentChecker navHelper;

    static {
        wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
        shareEnabled = true;
        navHelper = new AndromoActivity.ParentChecker();
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailGridAdapter adapter;
    /**
     * -1 means no theme has been resolved yet; onCreate fills it in only while it is still -1.
     */
    int themeId = -1;
    private int lastIndex = -1;
    /**
     * Set true just before a wallpaper stream is written and set false again on any failure; the
     * receiver also clears it after showing its toast.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Request code that the rationale dialog listener passes on; onContextItemSelected sets it to
     * 2, which matches the case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo waiting on the permission result, so the grant callback knows
     * which photo to use.
     */
    private int pendingItemId;
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 0 picks a linear list and 1 a spaced grid; any other value also gives a linear list.
     */
    private int layoutMode = 1;


    public Gallery57401() {
        // The receiver is an inner instance because it reads this activity's wallpaperPending
        // field; onCreate registers it and onDestroy unregisters it.
        wallpaperReceiver = new WallpaperChangeReceiver();
    }



    private Uri saveImageToGallery(int photoIndex, boolean changeFileName) {
        String photoPath = this.getPhotoPath(photoIndex);
        File targetFile = null;
        if (photoPath != "") {
            Uri sourceUri = Uri.parse(photoPath);
            if (sourceUri != null) {
                String prefix = sourceUri.getLastPathSegment();
                String extension;
                // The extension keeps its dot: for cut.jpg it is .jpg.
                extension = prefix.substring(prefix.lastIndexOf("."));
                if (changeFileName) {
                    if (prefix != null && !"".equals(prefix)) {
                        extension = prefix.substring(prefix.lastIndexOf("."));
                        prefix = "wallpaper";
                    } else {
                        prefix = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (prefix == null || "".equals(prefix)) {
                    prefix = "image";
                    extension = ".jpg";
                }

                File directory;
                // Froyo and later ask the platform for its public Pictures directory; older
                // releases build a Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Layered Haircuts");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Layered Haircuts");
                }

                if (!directory.exists()) {
                    // If the folder cannot be made, the copy below throws an IOException and the
                    // method returns null.
                    directory.mkdirs();
                }

                String fileUri = directory.getAbsolutePath();
                if (fileUri != null) {
                    fileUri = buildUniqueFileUri(fileUri, prefix, extension);
                }

                Uri savedUri;
                if (fileUri != null) {
                    savedUri = Uri.parse(fileUri);
                    if (savedUri != null) {
                        targetFile = new File(savedUri.getPath());
                    }
                } else {
                    savedUri = null;
                }

                if (targetFile != null) {
                    try {
                        copyAsset(this.getResources().getAssets().openFd(photoPath), targetFile);
                        // Asks the media scanner to index the new file so that gallery apps list
                        // it.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                return savedUri;
            }
        }

        return null;
    }

    /**
     * Looks up the MediaStore image row whose _data column equals the file's absolute path, and
     * builds its content Uri from the row id. If no row matches but the file exists, it inserts a
     * row holding only the path and returns the Uri of that row; otherwise it returns null. The
     * cursor is closed in finally on every path.
     */
    private static Uri findMediaStoreUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues cv = new ContentValues();
                cv.put("_data", path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String buildUniqueFileUri(String path, String prefix, String ext) {
        String fileNamePart = prefix + ext;
        File file = new File(path, fileNamePart);

        for (int counter = 0; file.exists(); file = new File(path, fileNamePart)) {
            ++counter;
            fileNamePart = prefix + counter + ext;
        }

        return "file://" + path + File.separator + fileNamePart;
    }

    /**
     * Streams the asset's bytes into file in 8 KB chunks until read returns -1, so the whole image
     * is never held in memory. Errors are printed and rethrown to the caller. Both streams are
     * closed in finally, and an error while closing is rethrown too.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path under Gallery57401/gallery_3 through the
     * photo_files array. An empty entry yields an empty string, which callers treat as no photo.
     * An index outside the array throws.
     */
    private String getPhotoPath(int index) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery57401_photo_files);
        String fileName = photoFiles[index];
        String photoPath = "";
        if (!"".equals(fileName)) {
            photoPath = "Gallery57401/gallery_3/" + fileName;
        }

        return photoPath;
    }

    /**
     * Before Gingerbread, unless WallpaperHelper asks for a chooser, the asset is streamed
     * straight into WallpaperManager; every other case goes to applySetAsAction. wallpaperPending
     * is raised before the write so the change broadcast can show the success toast, and lowered
     * again on IOException along with an error toast.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
                String photoPath = this.getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            // Closing in finally releases the asset stream even when setStream
                            // throws.
                            stream.close();
                        }
                        this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                this.applySetAsAction(index);
            }
        }

    }

    /**
     * Saves a renamed copy through saveImageToGallery, resolves its MediaStore Uri and opens an
     * ACTION_ATTACH_DATA chooser, so the user picks the app that sets the image. If the chooser
     * cannot start, WallpaperHelper's fallback is shown when it has one; otherwise the asset is
     * written directly to WallpaperManager, as in setAsWallpaper. A null MediaStore Uri ends the
     * method with no message.
     */
    private void applySetAsAction(int index) {
        if (wallpaperEnabled) {
            String photoPath = this.getPhotoPath(index);
            if (photoPath != "") {
                // wallpaperEnabled is true on this path, so the copy is saved under the wallpaper
                // base name.
                Uri savedUri = this.saveImageToGallery(index, wallpaperEnabled);
                if (savedUri == null) {
                    // The copy failed, so there is no file to offer.
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri mediaUri = findMediaStoreUri(this, new File(savedUri.getPath()));
                if (mediaUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(mediaUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app open the MediaStore Uri.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        this.getActivityTitleForAnalytics();
                        this.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            // No app handles the chooser: set the wallpaper directly
                            try {
                                if (photoPath != "") {
                                    InputStream stream;
                                    try {
                                        // Raised before opening the stream so that a successful
                                        // set later triggers the success toast.
                                        this.wallpaperPending = true;
                                        stream = this.getResources().getAssets().open(photoPath);
                                    } catch (IOException openError) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    try {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    } catch (IOException setError) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        return;
                                    } finally {
                                        try {
                                            // A close error is ignored here; by this point the
                                            // wallpaper has been set or the failure already
                                            // reported.
                                            stream.close();
                                        } catch (IOException closeError) {
                                        }
                                    }

                                    this.getActivityTitleForAnalytics();
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public final void openPhotoDetail(int index) {
        try {
            Class contentClass = Class.forName("com.taldaro.LayeredHaircuts.Gallery57401_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery57401_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == -1) {
            return super.onContextItemSelected(menuItem);
        } else {
            switch(menuItem.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The request code and the position are stored before asking, so that
                        // onRequestPermissionsResult can resume the same photo.
                        this.permissionRequestCode = 2;
                        this.pendingItemId = itemId;
                        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Saving the copy to public Pictures needs write access.
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // Once the user has denied before, an explanation is shown first;
                            // PermissionRationaleListener then requests the permission only if the
                            // user presses OK.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = this.getString(R.string.file_save_permission_request);
                                PermissionRationaleListener listener = new PermissionRationaleListener(this);
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            this.setAsWallpaper(this.pendingItemId);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent chooser;
                        if (shareEnabled) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/jpeg");
                            String photoPath = this.getPhotoPath(itemId);
                            if (photoPath != "") {
                                // The stream Uri names the asset path under the FileAssetProvider
                                // authority, for example the authority followed by
                                // /Gallery57401/gallery_3/cut.jpg. The MIME type stays image/jpeg
                                // whatever the file's extension.
                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.taldaro.LayeredHaircuts.provider.FileAssetProvider/" + photoPath));
                                chooser = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
                            } else {
                                chooser = null;
                            }
                        } else {
                            chooser = null;
                        }

                        if (chooser != null) {
                            this.startActivity(chooser);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }

            // Returning true tells the menu system the item was handled.
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, filter);
        if (this.themeId == -1) {
            this.themeId = ThemeResolver.resolveTheme(this);
        }

        this.setToolbarTitle(R.string.Gallery57401_activity_title);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if(recyclerView != null) {
            Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Square thumbnails of about a third of the shorter screen side, stretched to fill the row
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            // Rounds the column count up. On a 1000 by 1800 display the width is 333, which gives
            // 3 columns, but 1000/333 is about 3.003, so the count becomes 4.
            if(columnCount < (double) display.getWidth() / (double) columnWidth) {
                ++columnCount;
            }
            // Spreads the screen width evenly: 1000/4 gives 250-pixel cells, while a 1080 by 1920
            // screen keeps 3 cells of 360.
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch(this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(this.layoutManager);
            // The cell width is passed on so that each view holder makes its ImageView a square of
            // that size.
            adapter = new ThumbnailGridAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout adBannerContainer = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adBannerContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // The ad banner load is repeated here when the superclass triggers a delayed load.
        LinearLayout adBannerContainer = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adBannerContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Case 2 matches the code used in onContextItemSelected and by the rationale listener; any
        // other code goes to the superclass.
        switch(requestCode) {
            case 2:
                // On denial nothing happens and no message is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position saved before the request, because the result callback
                    // carries no photo index.
                    this.setAsWallpaper(this.pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Runs on every system wallpaper-change broadcast, but shows the success toast only when this
     * activity started the change. It then clears the flag, so later changes made elsewhere stay
     * silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery57401.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery57401.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Binds one grid cell for each entry in the photo_index_files array and loads each thumbnail
     * through the shared BitmapCache. The same position indexes photo_files in the activity's
     * getPhotoPath. The cell size and click listener come from the activity and are handed to
     * every view holder.
     */
    public static final class ThumbnailGridAdapter extends RecyclerView.Adapter {
        int photoFilesResId = R.array.Gallery57401_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private ItemClickListener listener;
        private final LayoutInflater inflater;
        private BitmapCache thumbnailLoader = null;
        private int thumbnailSize;

        public ThumbnailGridAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.thumbnailLoader = BitmapCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesResId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                String assetPath = "Gallery57401/gallery_3/" + this.photoFiles[position];
                ThumbnailCallback callback = new ThumbnailCallback(holder.thumbnail, assetPath);
                // Tags the view with the asset path before loading. When loadBitmap returns a
                // drawable at once, that drawable is shown and the tag is cleared.
                holder.thumbnail.setTag(assetPath);
                BitmapDrawable drawable;
                if ((drawable = this.thumbnailLoader.loadBitmap(assetPath, callback)) != null) {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view, this.thumbnailSize, this.listener);
        }

        /**
         * Acts as the click listener for its cell, and also as the context-menu listener when
         * wallpaper or share is enabled. Taps open the detail view and long presses build the
         * action menu.
         */
        public final static class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public ThumbnailViewHolder(View view, int thumbnailSize, ItemClickListener listener) {
                super(view);
                this.clickListener = listener;
                view.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces the thumbnail into a square with sides equal to the computed cell
                    // width.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the adapter is updating,
                    // and that value is passed on unchanged.
                    int index = this.getAdapterPosition();
                    this.clickListener.openPhotoDetail(index);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id; if it is -1, onContextItemSelected
                // hands the item to the superclass.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery57401.wallpaperEnabled) {
                    // Group 1 selects the wallpaper case in onContextItemSelected and group 3 the
                    // share case.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (Gallery57401.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }
}
