package com.taldaro.LayeredHaircuts;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens of the app.
 */
final class ActivityLauncher {

    private ActivityLauncher() {
    }

    static void launch(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
