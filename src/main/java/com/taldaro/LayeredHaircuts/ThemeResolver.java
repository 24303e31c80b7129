package com.taldaro.LayeredHaircuts;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Looks up the theme an activity runs with.
 */
final class ThemeResolver {

    private ThemeResolver() {
    }

    /**
     * Returns the activity's theme resource id, or the application's when the activity sets
     * none; 0 when neither is known.
     */
    static int resolveTheme(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
