/*
 * Task body for SizedFetch. It asks the disk cache for the url scaled to the requested width and
 * height and reports the result, null included, through the callback. The bitmap is then cached
 * under the sized key.
 */
package com.zalneren.mario.image;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

class SizedFetchCallable implements Callable<Void> {

    final ImageLoader.SizedFetch fetchTask;

    SizedFetchCallable(ImageLoader.SizedFetch fetchTask) {
        super();
        this.fetchTask = fetchTask;
    }

    @Override
    public Void call() {
        return this.loadBitmap();
    }

    /**
     * Load bitmap of the requested size from the disk cache.
     */
    public Void loadBitmap() {
        Bitmap bitmap = fetchTask.loader.diskCache.get(fetchTask.key, fetchTask.width, fetchTask.height);
        fetchTask.callback.onBitmapLoaded(bitmap);
        return null;
    }

}
