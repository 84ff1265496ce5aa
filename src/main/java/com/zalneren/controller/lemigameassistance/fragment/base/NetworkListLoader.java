/*
 * Connects a NetworkAsyncListFragment to PagedLoader. The cache name and each page fetch are
 * passed on to the fragment, and an ExecutionException from loadData reaches the loader.
 */
package com.zalneren.controller.lemigameassistance.fragment.base;

import java.util.List;
import java.util.concurrent.ExecutionException;

import com.zalneren.controller.lemigameassistance.cache.PagedLoader;

class NetworkListLoader extends PagedLoader {

    final NetworkAsyncListFragment fragment;

    NetworkListLoader(NetworkAsyncListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String cacheName() {
        return fragment.getCacheKey();
    }

    @Override
    protected List fetchPage(int start, int count) throws ExecutionException {
        return fragment.loadData(start, count);
    }
}
