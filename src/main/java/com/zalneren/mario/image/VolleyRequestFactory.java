/*
 * Builds VolleyFetch requests for getImageSized and keys them by url and size. Because the key
 * includes the size, one url loaded at 0 by 0 and at 200 by 100 gives two separate cache entries
 * and two fetches.
 */
package com.zalneren.mario.image;

/**
 * For network loading, using the size in the cache key.
 */
class VolleyRequestFactory implements ImageLoader.RequestFactory {

    final ImageLoader loader;
    final String key;
    final int width, height;

    VolleyRequestFactory(ImageLoader imageLoader, String key, int width, int height) {
        super();
        this.loader = imageLoader;
        this.key = key;
        this.width = width;
        this.height = height;
    }

    @Override
    public ImageLoader.Request createFetch(ImageLoader.Callback callback) {
        // VolleyFetch is an inner class of ImageLoader, so it must be created through the loader
        // instance.
        return loader.new VolleyFetch(key, width, height, callback);
    }

    @Override
    public String getKey() {
        return ImageLoader.makeCacheKey(key, width, height);
    }

}
