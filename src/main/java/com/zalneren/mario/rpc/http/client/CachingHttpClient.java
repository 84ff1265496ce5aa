/*
 * Adds a response cache to BaseHttpClient for requests that are both Cacheable and
 * CacheableRequest. A fresh entry under the request's key is parsed and returned; otherwise the
 * request is sent, its body read and parsed, and a CacheWriteTask on the executor stores the raw
 * body through cacheResponse. Other requests go straight to the base execute.
 */
package com.zalneren.mario.rpc.http.client;

import com.google.gson.JsonParseException;
import com.zalneren.mario.rpc.http.cache.CacheEntry;
import com.zalneren.mario.rpc.http.cache.CacheStore;
import com.zalneren.mario.rpc.http.cache.Cacheable;
import com.zalneren.mario.rpc.http.cache.FileCacheStore;
import com.zalneren.mario.rpc.http.exception.HttpException;
import com.zalneren.mario.rpc.http.request.CacheableRequest;
import com.zalneren.mario.rpc.http.request.RequestTask;
import com.zalneren.mario.rpc.http.response.ResponseReader;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;

@SuppressWarnings({"UnusedDeclaration"})
public class CachingHttpClient extends BaseHttpClient {
    private final CacheStore cache;
    private final ExecutorService executor;

    public CachingHttpClient(String cacheDir) {
        this(cacheDir, Executors.newCachedThreadPool());
    }

    // The executor runs only cache writes, so execute returns without waiting for them.
    public CachingHttpClient(String cacheDir, ExecutorService executor) {
        super();
        cache = new FileCacheStore(cacheDir);
        this.executor = executor;
    }

    // The entry is stamped when the write runs, so its age counts from then, not from when the
    // request was sent.
    final <T> void cacheResponse(String cacheKey, Cacheable<T> request, String response) {
        CacheEntry entry = CacheEntry.of(response, request.getMaxAge(), System.currentTimeMillis());
        cache.put(cacheKey, entry);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T, E extends Exception>
            T execute(RequestTask<T, E> request) {

        // running is inherited state; once it is false, every call fails with an undeclared
        // ExecutionException.
        if (!running) {
            throw sneakyThrow(new ExecutionException(new IllegalStateException("The client has been shut down.")));
        }

        T result = null;
        String cacheKey = null;
        CacheEntry entry;

        if (request instanceof Cacheable && request instanceof CacheableRequest) {
            Cacheable<T> cacheable = (Cacheable<T>) request;
            cacheKey = cacheable.getKey();
            //noinspection unchecked
            CacheableRequest<T, E> cacheableRequest = (CacheableRequest<T, E>) request;
            entry = cache.get(cacheKey);
            // Fresh when the age in milliseconds is at most maxAge: with timestamp 1000 and maxAge
            // 500 the entry is served at now 1500 (age 500) but not at 1501.
            if (entry != null &&
                    System.currentTimeMillis() - entry.getTimestamp() <= entry.getMaxAge()) {
                try {
                    T cached = cacheableRequest.getParser().parse(entry.getContent());
                    // A null parse result or a parse exception falls through to the network
                    // request instead of failing the call.
                    if (cached != null) {
                        return cached;
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HttpResponse response = super.sendRequest(request.getHttpRequest());
            String rawResponse;
            try {
                rawResponse = new ResponseReader().read(response);
            } catch (HttpException e) {
                e.printStackTrace();
                throw sneakyThrow(new ExecutionException(e));
            }
            try {
                T parsed = cacheableRequest.getParser().parse(rawResponse);
                // Caching is scheduled only after parsing succeeds, so an unparseable body is
                // never stored and the call fails as the base execute does.
                executor.execute(new CacheWriteTask(this, cacheKey, request, rawResponse));
                result = parsed;
            } catch (JsonParseException e) {
                e.printStackTrace();
                throw sneakyThrow(new ExecutionException(e));
            } catch (Exception e) {
                e.printStackTrace();
                throw sneakyThrow(new ExecutionException(e));
            }
        } else {
            result = super.execute(request);
        }
        return result;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        // The erased cast rethrows the checked exception unchanged; the RuntimeException return
        // type only lets callers write throw sneakyThrow(...).
        throw (X) thrown;
    }
}
