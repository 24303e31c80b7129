/*
 * Drives each gallery through Robolectric, parameterised by gallery and folder through
 * GalleryTestBase, to test setting a photo as wallpaper from its long-press menu. Every test
 * long-presses item 1 and picks menu entry 1. It then checks one of three outcomes: the storage
 * permission request, the rationale dialog, or the result once the permission is granted. A
 * granted result is either a numbered copy in the app's Pictures folder offered through a chooser,
 * or, when no activity resolves the chooser, a direct set through WallpaperManager followed by a
 * toast.
 */
package com.taldaro.LayeredHaircuts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Set as wallpaper from the long-press menu of each gallery: the storage permission flow, the
 * copy in Pictures, the "set as" chooser and the direct set when no app takes it.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest extends GalleryTestBase {

    /**
     * Each test grants, denies or expects a request for this one permission.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private File pictures;
    private String photo;

    public WallpaperTest(String gallery, String folder) {
        super(gallery, folder);
    }

    @Before
    public void setUp() {
        // The public Pictures directory plus the app's folder is where every copy is expected, so
        // assertions read files from here.
        pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Layered Haircuts");
        // The array resource name is built from the gallery, so gallery "x" reads "x_photo_files".
        String[] files = app.getResources().getStringArray(app.getResources().getIdentifier(gallery + "_photo_files", "array", PACKAGE));
        // Entry 1 is the photo the tests long-press, since each copy's bytes are compared against
        // this asset.
        photo = folder + "/" + files[1];
    }

    /**
     * Checks that the chooser wraps an ATTACH_DATA intent pointing at a MediaStore image, and that
     * the named copy holds exactly the asset's bytes.
     */
    private void assertSetAsChooserFor(Intent chooser, String copyName) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The trailing "/" requires a row URI under the images collection, not the collection URI
        // itself.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        assertArrayEquals(asset(photo), Files.readAllBytes(new File(pictures, copyName).toPath()));
    }

    @Test
    public void grantedCopiesThePhotoToPicturesAndOffersItToSetAs() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        AndromoActivity activity = start();

        assertTrue(choose(activity, longPress(activity, 1), 1));
        assertSetAsChooserFor(shadowOf(activity).getNextStartedActivity(), "wallpaper.jpg");

        // A second set-as must not overwrite the first copy: with wallpaper.jpg present, the new
        // copy is named wallpaper1.jpg.
        assertTrue(choose(activity, longPress(activity, 1), 1));
        assertSetAsChooserFor(shadowOf(activity).getNextStartedActivity(), "wallpaper1.jpg");
        // The permission was granted before the first press, so no request may have been made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void notGrantedRequestsPermissionAndCarriesOnOnlyWhenGranted() throws Exception {
        AndromoActivity activity = start();
        assertTrue(choose(activity, longPress(activity, 1), 1));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 2 is the code the results below must carry for the activity to continue.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Robolectric records the request as a started activity; consuming it here leaves only the
        // chooser for the later getNextStartedActivity check.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty grant array, as a cancelled request returns, must be treated like a denial:
        // nothing started and no copy written.
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(pictures, "wallpaper.jpg").exists());

        // The grant is also made on the shadow, so a recheck of the permission agrees with the
        // granted result.
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooserFor(shadowOf(activity).getNextStartedActivity(), "wallpaper.jpg");
    }

    @Test
    public void rationaleDialogRequestsOnlyFromItsPositiveButton() throws Exception {
        // With a rationale due, the activity must show a dialog instead of requesting straight
        // away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        AndromoActivity activity = start();
        assertTrue(choose(activity, longPress(activity, 1), 1));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("negative button", () -> true);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Nothing was granted after the negative button, so a second press shows the dialog again.
        assertTrue(choose(activity, longPress(activity, 1), 1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("positive button", () -> true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetDirectlyAndToasted() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // With activity checks on, starting an intent that no activity resolves fails, which
        // forces the direct WallpaperManager path.
        shadowOf(app).checkActivities(true);
        AndromoActivity activity = start();

        // A change from elsewhere brings no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        waitFor("broadcast", () -> true);
        assertNull(ShadowToast.getLatestToast());

        assertTrue(choose(activity, longPress(activity, 1), 1));
        // sameAs compares pixels with the decoded asset, so the photo set must be the long-pressed
        // one.
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(assetBitmap(photo)));

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The toast must appear only for a change that follows this app's own set.
        waitFor("success toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
