/*
 * Sets Gallery57398's title, photo array and asset folder Gallery57398/gallery_0 for the shared
 * detail screen.
 */
package com.taldaro.LayeredHaircuts;

/**
 * Detail screen of Gallery57398.
 */
public class Gallery57398_Content extends PhotoContentActivity {

    public Gallery57398_Content() {
        super(R.string.Gallery57398_activity_title, R.array.Gallery57398_photo_files, "Gallery57398/gallery_0");
    }
}
