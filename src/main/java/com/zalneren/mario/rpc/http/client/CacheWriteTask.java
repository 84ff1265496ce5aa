/*
 * Carries one response body to the executor thread and stores it through
 * CachingHttpClient.cacheResponse under the key computed on the calling thread.
 */
package com.zalneren.mario.rpc.http.client;

import com.zalneren.mario.rpc.http.cache.Cacheable;
import com.zalneren.mario.rpc.http.request.RequestTask;

class CacheWriteTask implements Runnable {
    final CachingHttpClient client;
    final String cacheKey;
    final RequestTask request;
    final String responseBody;

    CacheWriteTask(CachingHttpClient client, String cacheKey, RequestTask request, String responseBody) {
        this.client = client;
        this.cacheKey = cacheKey;
        this.request = request;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        @SuppressWarnings({"unchecked"})
        Cacheable<?> cacheable = (Cacheable<?>) request;
        client.cacheResponse(cacheKey, cacheable, responseBody);
    }
}
