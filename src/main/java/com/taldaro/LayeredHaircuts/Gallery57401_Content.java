/*
 * Sets Gallery57401's title, photo array and asset folder Gallery57401/gallery_3 for the shared
 * detail screen.
 */
package com.taldaro.LayeredHaircuts;

/**
 * Detail screen of Gallery57401.
 */
public class Gallery57401_Content extends PhotoContentActivity {

    public Gallery57401_Content() {
        super(R.string.Gallery57401_activity_title, R.array.Gallery57401_photo_files, "Gallery57401/gallery_3");
    }
}
