package com.taldaro.LayeredHaircuts;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Delivers a photo that BitmapCache loaded in the background to the view that asked for it.
 */
public class ThumbnailCallback {

    private final ImageView view;
    private final String path;

    public ThumbnailCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    /**
     * Called on the main thread. The view is set only while its tag still names this path: a
     * recycled view bound to another photo meanwhile keeps that one.
     */
    void onLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
