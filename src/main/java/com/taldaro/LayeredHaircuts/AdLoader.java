package com.taldaro.LayeredHaircuts;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: the app is built here without an ad network, so this loads and
 * shows no ad and leaves the ad container empty.
 */
final class AdLoader {

    private AdLoader() {
    }

    static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
