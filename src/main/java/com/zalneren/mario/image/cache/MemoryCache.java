/*
 * The loader's in-memory bitmap cache: least recently used entries are dropped once the bitmaps
 * together pass the given byte count. Url and resource bitmaps share it, under their own keys.
 */
package com.zalneren.mario.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MemoryCache extends LruCache<String, Bitmap> {

    public MemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    /**
     * Looks up a bitmap decoded from a resource, keyed by its id.
     */
    public Bitmap getResource(String key) {
        return get(key);
    }
}
