/*
 * Carries a result from a background thread to the main handler. Calling deliverBitmap again from
 * there passes its thread check.
 */
package com.zalneren.mario.image;

import android.graphics.Bitmap;

class MainThreadDelivery implements Runnable {
    final ImageLoader loader;
    final String key;
    final Bitmap bitmap;

    MainThreadDelivery(ImageLoader loader, String key, Bitmap bitmap) {
        super();
        this.loader = loader;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loader.deliverBitmap(key, bitmap);
    }
}
