/*
 * Loads photos from the app's assets without blocking the main thread and keeps them in one shared
 * memory cache keyed by asset path. A caller gets the drawable back at once on a hit; on a miss it
 * gets null, a single background thread decodes the asset and caches it, and the main-thread
 * handler passes it to the caller's ThumbnailCallback. Every caller shares the one instance from
 * getInstance, so a photo decoded for one screen is a hit for any other.
 */
package com.taldaro.LayeredHaircuts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Photos from the app's assets, decoded off the main thread and kept in memory by asset path.
 */
public class BitmapCache {

    /**
     * The one shared instance; getInstance creates it on the first call.
     */
    private static BitmapCache instance;

    private final Resources resources;
    /**
     * Bound to the main looper, so callbacks posted here run on the UI thread, where views may be
     * touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * The budget is one eighth of the maximum heap, in bytes: a 256 MB heap allows about 32 MB of
     * decoded photos before the least recently used are evicted.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    // Counts each entry in bytes so that it is measured in the same unit as the
                    // budget.
                    return drawable.getBitmap().getByteCount();
                }
            };

    private BitmapCache(Context context) {
        // Keeps the application's resources rather than the caller's, so the shared instance holds
        // no reference to a screen.
        resources = context.getApplicationContext().getResources();
    }

    /**
     * Synchronized so that two threads making the first call at once do not create two caches.
     */
    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached photo at once. Otherwise returns null, decodes the asset in the
     * background and hands it to the callback on the main thread; a photo that cannot be read is
     * not delivered.
     */
    public BitmapDrawable loadBitmap(final String path, final ThumbnailCallback callback) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(path);
                // A photo that cannot be decoded is neither cached nor delivered, so its view
                // keeps whatever it showed before.
                if (drawable != null) {
                    cache.put(path, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    /**
     * Returns null both when the asset cannot be opened and when BitmapFactory cannot decode its
     * bytes.
     */
    private BitmapDrawable decode(String path) {
        InputStream in = null;
        try {
            in = resources.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing happens in finally so that the stream is released on success, on a failed
            // decode and on an IOException.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
