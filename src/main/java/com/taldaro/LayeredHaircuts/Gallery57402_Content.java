/*
 * Sets Gallery57402's title, photo array and asset folder Gallery57402/gallery_4 for the shared
 * detail screen.
 */
package com.taldaro.LayeredHaircuts;

/**
 * Detail screen of Gallery57402.
 */
public class Gallery57402_Content extends PhotoContentActivity {

    public Gallery57402_Content() {
        super(R.string.Gallery57402_activity_title, R.array.Gallery57402_photo_files, "Gallery57402/gallery_4");
    }
}
