/*
 * Key-based CacheEntry storage; CachingHttpClient treats a null get result as a miss.
 */
package com.zalneren.mario.rpc.http.cache;

public interface CacheStore {
    CacheEntry get(String key);

    void put(String key, CacheEntry entry);
}
