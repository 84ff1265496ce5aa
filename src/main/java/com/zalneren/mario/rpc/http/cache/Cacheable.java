/*
 * Gives a request's cache key and its response lifetime in milliseconds.
 */
package com.zalneren.mario.rpc.http.cache;

public interface Cacheable<T> {
    long getMaxAge();

    String getKey();
}
