/*
 * Builds the asset path of the chosen photo from the intent's position, the gallery's file array
 * and its folder, then shows the photo through BitmapCache. On a cache hit the photo is set at
 * once; otherwise it is set by a ThumbnailCallback, which matches on the path stored in the view's
 * tag.
 */
package com.taldaro.LayeredHaircuts;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Detail screen of a gallery: shows the full photo at the position it is started with
 * ("index_position"), under the gallery's title. Each gallery's subclass names its title, its
 * photo array and its asset folder.
 */
abstract class PhotoContentActivity extends AndromoActivity {

    /**
     * String resource of the title, shown in the toolbar and reported for analytics.
     */
    private final int titleId;
    /**
     * String-array resource listing the photo file names; an entry's index is the position passed
     * in the intent.
     */
    private final int photoFilesId;
    private final String assetFolder;

    PhotoContentActivity(int titleId, int photoFilesId, String assetFolder) {
        this.titleId = titleId;
        this.photoFilesId = photoFilesId;
        this.assetFolder = assetFolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class sets the layout here, so findViewById below only works after this call.
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);

        // Without the extra the first photo (position 0) is shown; the position must be within the
        // photo array.
        int position = getIntent().getIntExtra("index_position", 0);
        // For example, folder "Gallery57401/gallery_3" and file "x.jpg" give
        // "Gallery57401/gallery_3/x.jpg", which is both the cache key and the asset path.
        String path = assetFolder + "/" + getResources().getStringArray(photoFilesId)[position];
        ImageView photo = (ImageView) findViewById(R.id.photo);
        // The tag must be set before loading, because the callback sets the photo only while the
        // tag still equals this path.
        photo.setTag(path);
        BitmapDrawable drawable = BitmapCache.getInstance(this).loadBitmap(path, new ThumbnailCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Clearing the tag on a hit marks the view as no longer waiting, as ThumbnailCallback
            // does after a background delivery.
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Up still works because isDetailActivity is true, and the base class enables Up when
        // either one is true.
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
