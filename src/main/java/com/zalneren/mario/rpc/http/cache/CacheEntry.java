/*
 * Immutable cache record built only through of(), holding the response text, its lifetime in
 * milliseconds and the write time that CachingHttpClient compares against the clock to judge
 * freshness.
 */
package com.zalneren.mario.rpc.http.cache;

@SuppressWarnings({"UnusedDeclaration"})
public class CacheEntry {
    private long maxAge;
    private long timestamp;
    private String content;

    private CacheEntry() {
    }

    public static CacheEntry of(String content, long maxAge, long timestamp) {
        CacheEntry entry = new CacheEntry();
        entry.content = content;
        entry.maxAge = maxAge;
        entry.timestamp = timestamp;
        return entry;
    }

    public long getMaxAge() {
        return maxAge;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }
}
