/*
 * Tracks how far a list has been paged and turns refresh and loadMore calls into loader requests.
 * Every result passes through ForwardCallback, which records the end position in pageOffset before
 * handing the result to the caller's callback. The next loadMore therefore continues where the
 * last delivery stopped.
 */
package com.zalneren.controller.lemigameassistance.cache;

import com.zalneren.controller.lemigameassistance.cache.PagedLoader.PageCallback;
import com.zalneren.controller.lemigameassistance.cache.PagedLoader.PageResult;

import java.util.concurrent.ExecutionException;

public class PagingController<T> {
    private final PagedLoader<T> loader;
    private final PageCallback<T> callback;

    private final int            firstLoadSize;
    private final int            moreLoadSize;

    protected int                pageOffset;

    private final PageCallback<T> forwardCallback;
    private boolean              hasMore;
    private final boolean        fromCache;

    public PagingController(PagedLoader<T> loader, PageCallback<T> callback) {
        // Defaults: firstLoadSize 30, moreLoadSize 20, not from the cache first.
        this(loader, callback, 30, 20, false);
    }

    public PagingController(PagedLoader<T> loader, PageCallback<T> callback, int firstLoadSize, int moreLoadSize, boolean fromCache) {
        this.loader = loader;
        this.callback = callback;
        this.firstLoadSize = firstLoadSize;
        this.moreLoadSize = moreLoadSize;
        this.forwardCallback = new ForwardCallback();
        this.hasMore = true;
        this.fromCache = fromCache;
    }

    private class ForwardCallback implements PageCallback<T> {

        @Override
        public void onSuccess(int index, int count, PageResult<T> result) {
            // Runs on the main thread. A result at index 30 holding 20 items moves pageOffset to
            // 50, and an empty result clears hasMore.
            hasMore = result.items != null && !result.items.isEmpty();
            pageOffset = index + result.items.size();
            callback.onSuccess(index, count, result);
        }

        @Override
        public void onError(int index, ExecutionException e) {
            callback.onError(index, e);
        }
    }

    public void refresh() {
        // Reloads everything shown so far from position 0, e.g. 50 items after two pages, or
        // firstLoadSize before anything has loaded.
        int count = pageOffset != 0 ? pageOffset : firstLoadSize;
        loader.loadAsync(0, count, forwardCallback, fromCache);
    }

    public void loadMore() {
        // The first load asks for firstLoadSize items and later ones for moreLoadSize, so with
        // the defaults that is 30 and then 20 at a time.
        int count = pageOffset == 0 ? firstLoadSize : moreLoadSize;
        loader.load(pageOffset, count, forwardCallback);
    }
}
