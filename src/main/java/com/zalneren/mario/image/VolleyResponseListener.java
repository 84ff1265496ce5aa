/*
 * Bridges a Volley image request to the fetch that started it: the loaded bitmap, or null on an
 * error, goes to the fetch's callback. Volley's immediate empty answer on a cache miss is skipped.
 */
package com.zalneren.mario.image;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;

class VolleyResponseListener implements com.android.volley.toolbox.ImageLoader.ImageListener {

    final ImageLoader.VolleyFetch fetch;

    VolleyResponseListener(ImageLoader.VolleyFetch fetch) {
        this.fetch = fetch;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (isImmediate && response.getBitmap() == null) {
            return;
        }
        fetch.callback.onBitmapLoaded(response.getBitmap());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fetch.callback.onBitmapLoaded(null);
    }
}
