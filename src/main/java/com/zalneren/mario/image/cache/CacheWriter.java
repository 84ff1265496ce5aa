/*
 * Stores bitmaps into a MemoryCache; used from the main thread and from the loader's workers.
 */
package com.zalneren.mario.image.cache;

import android.graphics.Bitmap;

public final class CacheWriter {

    private CacheWriter() {
    }

    public static void put(MemoryCache cache, String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
