/*
 * A Callable that loadResourceBitmap submits to the loader's runner, so that writing a resource
 * bitmap into the memory cache through CacheWriter happens off the calling thread. Its result is
 * always null.
 */
package com.zalneren.mario.image;

import android.graphics.Bitmap;

import com.zalneren.mario.image.cache.CacheWriter;

import java.util.concurrent.Callable;

/**
 * Task for the worker executor, to store a resource bitmap into the memory
 * cache.
 */
class BitmapStoreTask implements Callable {

    final ImageLoader loader;
    final String key;
    final Bitmap bitmap;

    BitmapStoreTask(ImageLoader loader, String key, Bitmap bitmap) {
        super();
        this.loader = loader;
        this.key = key;
        this.bitmap = bitmap;
    }

    /**
     * Returns null in all cases; the store itself is the only effect.
     */
    public Bitmap storeBitmap() {
        CacheWriter.put(this.loader.memoryCache, key, bitmap);
        return null;
    }


    @Override
    public Object call() {
        return this.storeBitmap();
    }

}
