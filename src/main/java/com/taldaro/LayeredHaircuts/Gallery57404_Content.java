/*
 * Sets Gallery57404's title, photo array and asset folder Gallery57404/gallery_6 for the shared
 * detail screen.
 */
package com.taldaro.LayeredHaircuts;

/**
 * Detail screen of Gallery57404.
 */
public class Gallery57404_Content extends PhotoContentActivity {

    public Gallery57404_Content() {
        super(R.string.Gallery57404_activity_title, R.array.Gallery57404_photo_files, "Gallery57404/gallery_6");
    }
}
