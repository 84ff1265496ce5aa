/*
 * A RequestTask whose response CachingHttpClient may keep for maxAge milliseconds, under the
 * request's URI as the key.
 */
package com.zalneren.mario.rpc.http.request;

import com.zalneren.mario.rpc.http.cache.Cacheable;

public abstract class CacheableRequest<T, E extends Exception> extends RequestTask<T, E>
        implements Cacheable<T> {
    private final long maxAge;

    protected CacheableRequest(long maxAge) {
        this.maxAge = maxAge;
    }

    @Override
    public long getMaxAge() {
        return maxAge;
    }

    @Override
    public String getKey() {
        return getHttpRequest().getURI().toString();
    }
}
