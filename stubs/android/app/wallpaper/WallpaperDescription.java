package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class, for the Robolectric host only (it is on the test class path,
 * not in the app). Robolectric 4.18.1's WallpaperManager shadow names this class in its method
 * signatures, so on SDK 35, which lacks it, WallpaperManager fails to initialise. The shadow only
 * needs the type to exist; nothing creates or uses one on SDK 35.
 */
public final class WallpaperDescription {

    private WallpaperDescription() {
    }
}
