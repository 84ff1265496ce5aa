/*
 * Builds LocalFetch requests that read the disk cache, using the url itself as the cache key. The
 * same key is used by the future and url factories, so a running request of any of the three
 * absorbs later requests for that url.
 */
package com.zalneren.mario.image;

/**
 * Local request to load with no bitmap size.
 */
class LocalRequestFactory implements ImageLoader.RequestFactory {

    final ImageLoader loader;
    final String key;

    LocalRequestFactory(ImageLoader loader, String key) {
        super();
        this.loader = loader;
        this.key = key;
    }

    @Override
    public ImageLoader.Request createFetch(ImageLoader.Callback callback) {
        return loader.new LocalFetch(key, callback);
    }

    @Override
    public String getKey() {
        return key;
    }

}
