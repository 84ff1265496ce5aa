/*
 * Task body for FutureFetch, run on the loader's runner. It reads the bitmap through the disk
 * cache's getFuture for the raw url and passes the result, null included, to the fetch's callback.
 * That callback routes it through deliverBitmap to the main thread.
 */
package com.zalneren.mario.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * Task for {@link ImageLoader.FutureFetch}, loads the bitmap with the future
 * loading of the {@link ImageLoader#diskCache}.
 */
class FutureFetchCallable implements Callable<Void> {
    final ImageLoader.FutureFetch fetchTask;

    FutureFetchCallable(ImageLoader.FutureFetch fetchTask) {
        super();
        this.fetchTask = fetchTask;
    }

    @Override
    public Void call() {
        return this.loadBitmap();
    }

    public Void loadBitmap() {
        Bitmap bitmap = fetchTask.loader.diskCache.getFuture(fetchTask.key);
        fetchTask.callback.onBitmapLoaded(bitmap);
        return null;
    }
}
