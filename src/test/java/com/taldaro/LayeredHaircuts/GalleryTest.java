/*
 * Runs four checks against each gallery, starting it as the launcher does. They cover the grid of
 * thumbnails and its spacing, a tap that opens the detail screen and Up back, the long-press menu,
 * and sharing through FileAssetProvider. Shared helpers and the list of galleries come from
 * GalleryTestBase.
 */
package com.taldaro.LayeredHaircuts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileNotFoundException;

/**
 * Browse, tap, long-press and share in each gallery.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends GalleryTestBase {

    /**
     * The runner builds one instance for each row of GalleryTestBase.galleries, passing the
     * gallery name and its asset folder.
     */
    public GalleryTest(String gallery, String folder) {
        super(gallery, folder);
    }

    @Test
    public void browseShowsEveryPhotoInSquareSpacedCells() throws Exception {
        final AndromoActivity activity = start();
        // The expected title is looked up by the name gallery + "_activity_title", so every
        // gallery needs a string with that name.
        assertEquals(app.getString(app.getResources().getIdentifier(gallery + "_activity_title", "string", PACKAGE)),
                activity.getSupportActionBar().getTitle().toString());

        final RecyclerView grid = activity.findViewById(R.id.recycler);
        // The grid lists the "_photo_index_files" array, while the detail screen uses
        // "_photo_files"; both hold the same positions.
        final String[] photos = app.getResources().getStringArray(
                app.getResources().getIdentifier(gallery + "_photo_index_files", "array", PACKAGE));
        assertEquals(photos.length, grid.getAdapter().getItemCount());
        // Equal child count means every cell is laid out at once, so cell() finds a view holder
        // for each position.
        assertEquals(photos.length, grid.getChildCount());

        int span = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        // Cells are square, one span wide: for example, a 480-pixel display with 3 spans gives 160
        // by 160, with integer division dropping any remainder.
        int side = activity.getWindowManager().getDefaultDisplay().getWidth() / span;
        // A 4 dp gap in pixels: at density 2 SpacingDecoration puts 4 on each side, and the
        // decorated width exceeds the cell by 8.
        int spacing = Math.round(4 * app.getResources().getDisplayMetrics().density);
        for (int i = 0; i < photos.length; i++) {
            final ImageView thumbnail = cell(activity, i).findViewById(R.id.thumbnail);
            assertEquals(side, thumbnail.getLayoutParams().width);
            assertEquals(side, thumbnail.getLayoutParams().height);
            Rect offsets = new Rect();
            grid.getDecoratedBoundsWithMargins(cell(activity, i), offsets);
            // Decorated bounds minus the cell's own width leave only the left and right offsets
            // the decoration added.
            assertEquals(spacing, offsets.width() - cell(activity, i).getWidth());

            // The thumbnail may arrive from the background decoder, so the main looper is run
            // until a drawable is set.
            waitFor("thumbnail " + i, () -> thumbnail.getDrawable() != null);
            // A cleared tag shows the view is no longer waiting for a delivery.
            assertNull(thumbnail.getTag());
            // Compares pixels with a fresh decode of the same asset, so a thumbnail from the wrong
            // position fails.
            assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().sameAs(assetBitmap(folder + "/" + photos[i])));
        }
    }

    @Test
    public void tapOpensDetailScreenWithThatPhotoAndUpReturns() throws Exception {
        AndromoActivity activity = start();
        // Position 1 rather than 0, so a detail screen that falls back to its default position
        // cannot pass.
        cell(activity, 1).performClick();

        // The shadow records the intent instead of starting the screen, so the test builds that
        // screen itself below.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PACKAGE + "." + gallery + "_Content", detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("index_position", -1));
        // The flag is tested as a bit, since other flags may also be set on the intent.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The detail screen is built from the very intent the gallery sent, so the position
        // arrives as it would on a device.
        AndromoActivity content = (AndromoActivity) Robolectric.buildActivity(activityClass(gallery + "_Content"), detail).setup().get();
        assertEquals(activity.getTitle().toString(), content.getSupportActionBar().getTitle().toString());
        final ImageView photo = content.findViewById(R.id.photo);
        waitFor("photo", () -> photo.getDrawable() != null);
        String[] files = app.getResources().getStringArray(app.getResources().getIdentifier(gallery + "_photo_files", "array", PACKAGE));
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(assetBitmap(folder + "/" + files[1])));
        // The negative check rules out the position 0 fallback of getIntExtra when the extra is
        // missing.
        assertFalse(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(assetBitmap(folder + "/" + files[0])));

        // Up is handled because detail screens report isDetailActivity true; the base class then
        // finishes the screen.
        assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
        assertTrue(content.isFinishing());
        // Only the detail screen finishes; the gallery stays beneath it for Up to return to.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void longPressMenuOffersWallpaperAndShareForThatPosition() throws Exception {
        AndromoActivity activity = start();
        // Position 2 is chosen so that it differs from the group ids 1 and 3 it is checked
        // against.
        ContextMenuBuilder menu = longPress(activity, 2);

        assertEquals(app.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        // Exactly two entries: group 1 is the wallpaper action and group 3 is share, and each
        // carries the pressed position as its item id.
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(2, menu.getItem(0).getItemId());
        assertEquals(app.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(2, menu.getItem(1).getItemId());
        assertEquals(app.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle().toString());

        // An item without a position (-1) is left to the superclass: nothing is done with it.
        ContextMenuBuilder noPosition = new ContextMenuBuilder(activity);
        noPosition.add(1, -1, 0, "wallpaper");
        noPosition.add(3, -1, 0, "share");
        assertFalse(choose(activity, noPosition, 1));
        assertFalse(choose(activity, noPosition, 3));
        // Neither a permission request nor a started screen shows that nothing happened for the
        // positionless items.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsAProviderUriThatReadsBackThePhoto() throws Exception {
        AndromoActivity activity = start();
        // Group 3 is the share entry; true means the activity handled the choice.
        assertTrue(choose(activity, longPress(activity, 1), 3));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser, and the test unwraps it from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String[] files = app.getResources().getStringArray(app.getResources().getIdentifier(gallery + "_photo_files", "array", PACKAGE));
        String path = folder + "/" + files[1];
        // The URI path is the asset path under the provider's authority, the form that
        // FileAssetProvider.openAssetFile reads back.
        assertEquals("content://" + PACKAGE + ".provider.FileAssetProvider/" + path, stream.toString());

        // Reading the stream through the content resolver must return the asset's exact bytes.
        assertArrayEquals(asset(path), readAll(app.getContentResolver().openInputStream(stream)));
        assertEquals("image/jpeg", app.getContentResolver().getType(stream));
        try {
            // A path naming no asset must fail with FileNotFoundException rather than return an
            // empty stream.
            app.getContentResolver().openInputStream(Uri.parse("content://" + PACKAGE + ".provider.FileAssetProvider/" + folder + "/none.jpg"));
            fail("a URI naming no asset opens nothing");
        } catch (FileNotFoundException expected) {
        }
    }
}
