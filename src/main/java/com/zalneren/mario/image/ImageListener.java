/*
 * Receives the results of an ImageLoader request on the main thread: null with true once on every
 * memory-cache miss, then the loaded bitmap (or null when nothing could be loaded) with false.
 */
package com.zalneren.mario.image;

import android.graphics.Bitmap;

public interface ImageListener {

    /**
     * @param bitmap      the loaded bitmap, null while loading or when the load failed
     * @param isImmediate true when called during the request call itself
     */
    void onResponse(Bitmap bitmap, boolean isImmediate);
}
