/*
 * Sets Gallery57403's title, photo array and asset folder Gallery57403/gallery_5 for the shared
 * detail screen.
 */
package com.taldaro.LayeredHaircuts;

/**
 * Detail screen of Gallery57403.
 */
public class Gallery57403_Content extends PhotoContentActivity {

    public Gallery57403_Content() {
        super(R.string.Gallery57403_activity_title, R.array.Gallery57403_photo_files, "Gallery57403/gallery_5");
    }
}
