/*
 * Task body for UrlFetch, run on the runner. It downloads the url through the disk cache, which
 * stores the bytes, and reports the bitmap, null on failure, through the fetch's callback.
 */
package com.zalneren.mario.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class UrlFetchCallable implements Callable<Void> {

    final ImageLoader.UrlFetch fetchTask;

    UrlFetchCallable(ImageLoader.UrlFetch fetchTask) {
        super();
        this.fetchTask = fetchTask;
    }

    @Override
    public Void call() {
        Bitmap bitmap = fetchTask.loader.diskCache.download(fetchTask.key);
        fetchTask.callback.onBitmapLoaded(bitmap);
        return null;
    }
}
