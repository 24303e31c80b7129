package com.taldaro.LayeredHaircuts;

/**
 * Receives taps on the cells of a photo index grid.
 */
public interface ItemClickListener {

    /**
     * Opens the detail screen for the photo at this adapter position.
     */
    void openPhotoDetail(int position);
}
