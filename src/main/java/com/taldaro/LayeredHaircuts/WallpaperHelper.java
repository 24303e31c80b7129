package com.taldaro.LayeredHaircuts;

import android.app.Activity;

/**
 * How the galleries set a photo as wallpaper on this build.
 */
final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * Whether the "set as" chooser is used even below API 9: it is not, so old systems set the
     * wallpaper directly.
     */
    static boolean useChooser() {
        return false;
    }

    /**
     * Whether a handler of our own replaces the chooser when no app takes it: there is none, so
     * the galleries set the wallpaper directly.
     */
    static boolean hasFallback() {
        return false;
    }

    /**
     * Shows the fallback handler. This build has none (see hasFallback), so there is nothing to
     * show.
     */
    static void showFallback(Activity activity) {
    }
}
