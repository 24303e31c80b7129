/*
 * Checks ThumbnailCallback and BitmapCache directly, with no screen started. A photo reaches a
 * view only while the view's tag still names that photo's path. A path that names no asset returns
 * null from loadBitmap, and the waiting view gets nothing, even after the decoder and the main
 * looper have had time to run.
 */
package com.taldaro.LayeredHaircuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A grid cell's view is recycled while its thumbnail loads: the photo goes only to a view still
 * waiting for it, and a photo that cannot be read is never delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailDeliveryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void photoGoesOnlyToAViewStillTaggedWithItsPath() {
        // A tiny 4 by 4 bitmap is enough; only whether it reaches the view matters.
        BitmapDrawable photo = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        ImageView recycled = new ImageView(app);
        // Stands for a cell rebound to photo_2 while photo_1 was still loading.
        recycled.setTag("Gallery57398/gallery_0/photo_2.jpg");
        new ThumbnailCallback(recycled, "Gallery57398/gallery_0/photo_1.jpg").onLoaded(photo);
        assertNull(recycled.getDrawable());
        // The tag is left as it was, so the later delivery of photo_2 can still match it.
        assertEquals("Gallery57398/gallery_0/photo_2.jpg", recycled.getTag());

        ImageView waiting = new ImageView(app);
        waiting.setTag("Gallery57398/gallery_0/photo_1.jpg");
        // Tag and callback path match, so the photo is set and the tag is cleared.
        new ThumbnailCallback(waiting, "Gallery57398/gallery_0/photo_1.jpg").onLoaded(photo);
        assertSame(photo, waiting.getDrawable());
        assertNull(waiting.getTag());
    }

    @Test
    public void anUnreadableAssetIsNotDelivered() throws Exception {
        final ImageView view = new ImageView(app);
        view.setTag("Gallery57398/gallery_0/none.jpg");
        // The path is not cached, so loadBitmap returns null and starts a background decode.
        assertNull(BitmapCache.getInstance(app).loadBitmap("Gallery57398/gallery_0/none.jpg",
                new ThumbnailCallback(view, "Gallery57398/gallery_0/none.jpg")));
        // Gives the decoder thread time to fail before the main looper is checked.
        Thread.sleep(200);
        // A condition that is already true runs the main looper exactly once, so a posted delivery
        // would have run by now.
        GalleryTestBase.waitFor("the main looper", () -> true);
        assertNull(view.getDrawable());
        // An unchanged tag shows that the callback never ran.
        assertEquals("Gallery57398/gallery_0/none.jpg", view.getTag());
    }
}
