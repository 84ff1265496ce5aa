/*
 * Builds SizedFetch requests that read a scaled bitmap from the disk cache. Its key matches
 * VolleyRequestFactory's, so "img.png" at 100 by 50 becomes "#W100#H50img.png" in both, and the
 * two paths share one cache entry.
 */
package com.zalneren.mario.image;

class SizedRequestFactory implements ImageLoader.RequestFactory {

    final ImageLoader loader;
    final String key;
    final int width, height;

    SizedRequestFactory(ImageLoader loader, String key, int maxWidth, int maxHeight) {
        super();
        this.loader = loader;
        this.key = key;
        this.width = maxWidth;
        this.height = maxHeight;
    }

    @Override
    public ImageLoader.Request createFetch(ImageLoader.Callback callback) {
        return loader.new SizedFetch(key, width, height, callback);
    }

    @Override
    public String getKey() {
        return ImageLoader.makeCacheKey(key, width, height);
    }

}
