/*
 * Task body for LocalFetch, run on the runner. It reads the disk cache by raw url and reports the
 * result, even null, through the fetch's callback. The callback posts it to the main thread for
 * caching and batching.
 */
package com.zalneren.mario.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * Task for {@link ImageLoader.LocalFetch}, loads the bitmap from the disk cache.
 */
class LocalFetchCallable implements Callable<Void> {

    final ImageLoader.LocalFetch fetchTask;

    LocalFetchCallable(ImageLoader.LocalFetch fetchTask) {
        super();
        this.fetchTask = fetchTask;
    }

    @Override
    public Void call() {
        return this.loadBitmap();
    }

    public Void loadBitmap() {
        Bitmap bitmap = fetchTask.loader.diskCache.get(fetchTask.key);
        fetchTask.callback.onBitmapLoaded(bitmap);
        return null;
    }
}
