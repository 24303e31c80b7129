package com.taldaro.LayeredHaircuts;

/**
 * Features switched on or off for this build.
 */
final class BuildFlags {

    private BuildFlags() {
    }

    /**
     * Setting photos as wallpaper is enabled in this build.
     */
    static boolean isWallpaperDisabled() {
        return false;
    }
}
