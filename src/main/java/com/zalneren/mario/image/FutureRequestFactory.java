/*
 * Builds FutureFetch requests for fetchImageFuture, keyed by the plain url. Because
 * LocalRequestFactory and UrlRequestFactory use the same key, a future load may be answered by a
 * memory entry or an in-flight request that one of them started.
 */
package com.zalneren.mario.image;

/**
 * The future request factory implementation of
 * {@link ImageLoader#fetchImageFuture(String, ImageListener)}
 */
class FutureRequestFactory implements ImageLoader.RequestFactory {
    final ImageLoader loader;
    final String key;

    FutureRequestFactory(ImageLoader loader, String key) {
        super();
        this.loader = loader;
        this.key = key;
    }

    @Override
    public ImageLoader.Request createFetch(ImageLoader.Callback callback) {
        return loader.new FutureFetch(key, callback);
    }

    @Override
    public String getKey() {
        return key;
    }
}
