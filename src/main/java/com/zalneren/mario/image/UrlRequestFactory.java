/*
 * Builds UrlFetch requests for fetchImageUrl, keyed by the plain url with no size prefix. Its
 * memory entries and in-flight requests therefore match those of local and future loads for the
 * same url, but never those of getImageSized.
 */
package com.zalneren.mario.image;

/**
 * The url request factory implementation of
 * {@link ImageLoader#fetchImageUrl(String, ImageListener)}
 */
class UrlRequestFactory implements ImageLoader.RequestFactory {

    final ImageLoader loader;
    final String key;

    UrlRequestFactory(ImageLoader loader, String key) {
        super();
        this.loader = loader;
        this.key = key;
    }

    @Override
    public ImageLoader.Request createFetch(ImageLoader.Callback callback) {
        return loader.new UrlFetch(key, callback);
    }

    @Override
    public String getKey() {
        return key;
    }

}
