/*
 * Enumerates the app's launcher entries from the package manager and drives each one through
 * Robolectric in turn. Each screen is given time for its background thumbnail decodes to finish
 * and their main-thread callbacks to run, and then its decor view is drawn into a bitmap. Each
 * picture is written as a PNG named after the activity class, and one line is printed per screen.
 */
package com.taldaro.LayeredHaircuts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start command (see README): does the home screen's part under Robolectric. It starts every
 * launcher entry of the app, lets the thumbnails arrive, saves a picture of each window under
 * target/screens and prints its title and number of grid cells.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Limiting the launcher query to the app's own package keeps other packages' launcher
        // entries out of the run.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        File screens = new File("target/screens");
        // Creates the output folder and any missing parents; if it already exists, nothing
        // changes.
        screens.mkdirs();
        for (ResolveInfo entry : entries) {
            // Copies the launcher intent and aims it at this one entry, so the activity sees the
            // intent the launcher would send.
            Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            // setup takes the activity through create, start and resume, so its views are laid out
            // before they are drawn.
            Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(entry.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            // About a second in all (50 rounds of 20 ms): the sleep lets the decoder thread work,
            // and idling the main looper runs the callbacks it has posted.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View window = activity.getWindow().getDecorView();
            // The picture is the decor view's laid-out size, so it covers the whole window
            // including the toolbar.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new android.graphics.Canvas(picture));
            String name = activity.getClass().getSimpleName();
            try (OutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each launcher entry is expected to have a grid with id recycler; the cell count is
            // read from it.
            RecyclerView grid = activity.findViewById(R.id.recycler);
            System.out.println(name + ": \"" + activity.getTitle() + "\", " + grid.getChildCount() + " grid cells -> target/screens/" + name + ".png");
        }
    }
}
