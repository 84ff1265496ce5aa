/*
 * Retries a result while the loader is paused. It re-posts itself every 200 ms until unpaused,
 * then hands the result to deliverBitmap, which checks the pause flag again.
 */
package com.zalneren.mario.image;

import android.graphics.Bitmap;

class DelayedDelivery implements Runnable {

    final ImageLoader loader;
    final String key;
    final Bitmap bitmap;

    DelayedDelivery(ImageLoader loader, String key, Bitmap bitmap) {
        super();
        this.loader = loader;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // If the ImageLoader is paused, retry later
        if (loader.paused) {
            loader.mainHandler.postDelayed(this, 200);
            return;
        }
        loader.deliverBitmap(key, bitmap);
    }

}
