/*
 * Gives a fetch a Callback bound to its cache key, so the fetch never needs the key to report.
 * Every result goes to deliverBitmap, which accepts any thread.
 */
package com.zalneren.mario.image;

import android.graphics.Bitmap;

/**
 * Helper class to forward the bitmap callback to the loader.
 */
class ResultForwarder implements ImageLoader.Callback {
    final ImageLoader loader;
    final String key;

    ResultForwarder(ImageLoader loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public void onBitmapLoaded(Bitmap b) {
        loader.deliverBitmap(key, b);
    }
}
