/*
 * A request whose raw response body may be stored and parsed again later with its parser.
 * CachingHttpClient caches a request that is both this and Cacheable, under Cacheable's key.
 */
package com.zalneren.mario.rpc.http.request;

public interface CacheableRequest<T, E extends Exception> {

    RequestTask.Parser<T, E> getParser();
}
