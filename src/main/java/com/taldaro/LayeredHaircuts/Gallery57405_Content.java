/*
 * Sets Gallery57405's title, photo array and asset folder Gallery57405/gallery_7 for the shared
 * detail screen.
 */
package com.taldaro.LayeredHaircuts;

/**
 * Detail screen of Gallery57405.
 */
public class Gallery57405_Content extends PhotoContentActivity {

    public Gallery57405_Content() {
        super(R.string.Gallery57405_activity_title, R.array.Gallery57405_photo_files, "Gallery57405/gallery_7");
    }
}
