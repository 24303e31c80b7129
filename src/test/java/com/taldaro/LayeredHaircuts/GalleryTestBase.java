/*
 * Supplies the galleries that GalleryTest is run for, plus helpers to drive them under
 * Robolectric. These cover starting a gallery from an explicit launcher intent, finding a grid
 * cell by adapter position, building and choosing from a cell's context menu, running the main
 * looper until background work shows up, and reading assets to compare with what the screens show.
 */
package com.taldaro.LayeredHaircuts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Runs a test for each of the six galleries: started as the launcher starts them, driven through
 * their own views and menus.
 */
abstract class GalleryTestBase {

    /**
     * The "{0}" pattern names each run after the gallery, so a failure shows which gallery broke.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        // Each row pairs a gallery with the asset folder its _Content class passes to
        // PhotoContentActivity; the two must agree.
        return Arrays.asList(new Object[][]{
                {"Gallery57398", "Gallery57398/gallery_0"}, {"Gallery57401", "Gallery57401/gallery_3"},
                {"Gallery57402", "Gallery57402/gallery_4"}, {"Gallery57403", "Gallery57403/gallery_5"},
                {"Gallery57404", "Gallery57404/gallery_6"}, {"Gallery57405", "Gallery57405/gallery_7"}});
    }

    static final String PACKAGE = "com.taldaro.LayeredHaircuts";

    final String gallery;
    final String folder;
    final Application app = RuntimeEnvironment.getApplication();

    GalleryTestBase(String gallery, String folder) {
        this.gallery = gallery;
        this.folder = folder;
    }

    /** Starts the gallery from its launcher entry. */
    AndromoActivity start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(PACKAGE, PACKAGE + "." + gallery);
        // Fails unless the manifest lists the gallery as a launcher entry, so that the test starts
        // it the way the launcher does.
        assertTrue(gallery + " is a launcher entry", !app.getPackageManager().queryIntentActivities(launcher, 0).isEmpty());
        // setup takes the gallery through create, start and resume, so its grid is laid out on
        // return.
        return (AndromoActivity) Robolectric.buildActivity(activityClass(gallery), launcher).setup().get();
    }

    static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an activity.
        return Class.forName(PACKAGE + "." + name).asSubclass(Activity.class);
    }

    static View cell(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // The position must be laid out; for a position with no view holder, the lookup returns
        // null.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The context menu that a long press on the cell opens. */
    static ContextMenuBuilder longPress(Activity activity, int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Asks the cell to fill the menu as a long press would, through whatever context-menu
        // listener the cell has.
        cell(activity, position).createContextMenu(menu);
        return menu;
    }

    /** Chooses the menu entry of that group, as the context menu hands it to the activity. */
    static boolean choose(Activity activity, ContextMenuBuilder menu, int group) {
        // Takes the first entry in the group; the galleries' menus put one entry in each group.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                // Hands the item straight to the activity, as the system does when a context-menu
                // entry is chosen.
                return activity.onContextItemSelected(item);
            }
        }
        throw new AssertionError("no menu item in group " + group);
    }

    /** Runs the main looper until the condition holds; background decoding goes on meanwhile. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 250 rounds of 20 ms, about five seconds.
        for (int i = 0; i < 250; i++) {
            // Idling first runs any callbacks already posted, so a condition that already holds
            // returns without a sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    byte[] asset(String path) throws IOException {
        return readAll(app.getAssets().open(path));
    }

    Bitmap assetBitmap(String path) throws IOException {
        return BitmapFactory.decodeStream(app.getAssets().open(path));
    }

    /**
     * Reads the stream to its end in 8 KB chunks and closes it; the caller hands over the stream.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
