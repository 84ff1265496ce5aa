/*
 * Loads list items in pages on a background pool and reports them to a callback on the main
 * thread, keeping loaded items in a memory cache keyed by absolute position. Subclasses supply
 * fetchPage and cacheName. loadItems serves the cached run of items and fetches only the rest
 * through loadWithRetry, which also refills the cache. load and loadAsync hand each request to a
 * LoadTask, and pendingKeys and runningTasks track it under the loader's own lock until LoadTask
 * removes it.
 */
package com.zalneren.controller.lemigameassistance.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.rpc.http.exception.HttpExceptionHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class PagedLoader<T> {

	protected PagedLoader() {
	}

	// Maps item position to a reference, so a cached item can vanish once its reference is
	// cleared; every method locks because loaders on different threads share one cache.
	private static class PageReferenceCache<T> {
		private SparseArray<Reference<T>> references = new SparseArray<Reference<T>>();

		public synchronized int size() {
			return references.size();
		}

		public synchronized void remove(int index) {
			references.remove(index);
		}

		public synchronized void put(int index, Reference<T> reference) {
			if (reference != null) {
				references.put(index, reference);
			}
		}

		/**
		 * Returns null both for a position never stored and for one whose referent has been
		 * collected.
		 */
		public synchronized T get(int index) {
			Reference<T> reference = references.get(index);
			return reference == null ? null : reference.get();
		}
	}

	// Caches are shared by every loader of the same class and cache name.
	private static class CacheRegistry {
		private static Map<String, PageReferenceCache> caches = new HashMap<String, PageReferenceCache>();

		/**
		 * Creates the cache on first use of a key and returns that same instance afterwards, so
		 * loaders of one class and name see each other's items.
		 */
		private synchronized static <T> PageReferenceCache<T> getOrCreate(String key) {
			PageReferenceCache cache = caches.get(key);
			if (cache == null) {
				cache = new PageReferenceCache<T>();
			}
			caches.put(key, cache);
			return cache;
		}
	}

	// Returning null turns caching off for this loader: getCache then yields null and reads and
	// fills are skipped.
	protected abstract String cacheName();

	// The key joins the runtime class name and the cache name, so two subclasses with the same
	// cache name still get separate caches.
	private static String buildCacheKey(String cacheName, Class<? extends PagedLoader> loaderClass) {
		return cacheName == null ? null : loaderClass.getName() + "*" + cacheName;
	}

	// Weak by default, so cached items last only while something else holds them; override to keep
	// them with another kind of reference.
	protected Reference<T> toReference(T object) {
		return new WeakReference<T>(object);
	}

	// Stores fetched items at positions index to index+count-1, and removes the entries where the
	// list is short or holds null.
	private void fillCache(int index, int count, List<T> list) {
		PageReferenceCache<T> cache = getCache();
		if (cache != null) {
			for (int i = 0; i < count; i++) {
				T object = list != null && i < list.size() ? list.get(i) : null;
				if (object != null) {
					cache.put(index + i, toReference(object));
				} else {
					// Clearing stops at the first offset i that is not below the current number of
					// stored entries, so a short result does not walk the whole count.
					if (i >= cache.size()) {
						break;
					}
					cache.remove(index + i);
				}
			}
		}
	}

	// The cache is looked up on every call, so it follows whatever cacheName() returns at that
	// moment.
	private PageReferenceCache<T> getCache() {
		String cacheKey = buildCacheKey(this.cacheName(), this.getClass());
		return cacheKey != null ? CacheRegistry.<T> getOrCreate(cacheKey) : null;
	}

	protected abstract List<T> fetchPage(int startPos, int count) throws ExecutionException;

	// Optional top-up used by LoadTask for a cache-first first page; with the default null, a
	// non-empty cached page is delivered as final.
	protected PageResult<T> fetchExtra(int startPos, int count) {
		return null;
	}

	// Up to three attempts. A failure that is not retried and not recoverable is rethrown, and so
	// is one whose wait before the retry is interrupted;
	// recoverable ones loop on, and if every attempt fails the list stays null, which fillCache
	// treats as an empty result.
	private List<T> loadWithRetry(int index, int count) throws ExecutionException {
		int retryCount = 3;
		List<T> list = null;
		while (retryCount-- > 0) {
			try {
				list = fetchPage(index, count);
				break;
			} catch (ExecutionException e) {
				if (HttpExceptionHelper.isRetryable(e) && retryCount > 0) {
					// Backoff: after attempt one retryCount is 2, giving 1 << 0 = 1 s; after
					// attempt two it is 1, giving 1 << 1 = 2 s.
					try {
						// wait before retry
						Thread.sleep((1 << (3 - retryCount - 1)) * 1000L);
					} catch (InterruptedException e1) {
						// An interrupted wait keeps the flag and stops retrying with this failure.
						Thread.currentThread().interrupt();
						throw e;
					}
				} else if (!HttpExceptionHelper.isRecoverable(e)) {
					// re-throw
					throw e;
				}
			}
		}
		fillCache(index, count, list);
		return list;
	}

	// Returns the unbroken run of cached items starting at index, at most count long; the first
	// gap ends it, and the result is never null.
	final List<T> readCache(int index, int count) {
		PageReferenceCache<T> cache = getCache();
		List<T> list = new ArrayList<T>();
		if (cache != null) {
			int end = index + count;
			// index + count overflowed, e.g. with count Integer.MAX_VALUE, so the bound falls back
			// to the number of stored entries.
			if (end < 0) {
				end = cache.size();
			}
			for (int i = index; i < end; i++) {
				T object = cache.get(i);
				if (object == null) {
					break;
				}
				list.add(object);
			}
		}
		return list;
	}

	// Example: items 0 to 4 cached and a request for index 0, count 10 gives 5 cached items plus a
	// fetch of index 5, count 5.
	protected List<T> loadItems(int index, int count) throws ExecutionException {
		List<T> list = readCache(index, count);
		if (list.size() < count) {
			List<T> nlist = loadWithRetry(index + list.size(), count - list.size());
			if (nlist != null) {
				list.addAll(nlist);
			}
		}
		return list;
	}

	// total and hasMore are null when the source did not report them; items is never null.
	public static class PageResult<T> implements Cloneable {
		public final List<T> items;
		public final Long total;
		public final Boolean hasMore;

		public PageResult(List<T> items) {
			this.items = items == null ? new LinkedList<T>() : items;
			this.total = null;
			this.hasMore = null;
		}

		public PageResult(List<T> items, Long total, Boolean hasMore) {
			this.items = items == null ? new LinkedList<T>() : items;
			this.total = total;
			this.hasMore = hasMore;
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	// LoadTask posts both methods through a main-Looper Handler, so they run on the main thread.
	public interface PageCallback<T> {

		void onSuccess(int index, int count, PageResult<T> result);

		void onError(int index, ExecutionException e);

	}

	// Both sets are guarded by this loader's monitor, which the synchronized load methods and
	// LoadTask's finally block share.
	final Set<String> pendingKeys = new HashSet<String>();
	final Set<Runnable> runningTasks = new HashSet<Runnable>();
	Handler mainHandler = new Handler(Looper.getMainLooper());

	// The callback's string form is part of the key, so a repeat of the same range from the same
	// callback is dropped until the first one finishes.
	private static String buildKey(int index, int size, Object callback) {
		return index + "." + size + "." + callback;
	}

	public synchronized void load(int startPosition, int count, PageCallback<T> callback) {
		loadAsync(startPosition, count, callback, false);
	}

	// fromCache selects the cache-first path of LoadTask, and only with startPosition 0.
	public synchronized void loadAsync(int startPosition, int count, PageCallback<T> callback, boolean fromCache) {
		String key = buildKey(startPosition, count, callback);
		// skip requests that are already in flight
		if (!pendingKeys.contains(key)) {
			LoadTask task = new LoadTask(this, startPosition, fromCache, count, callback, key);
			pendingKeys.add(key);
			runningTasks.add(task);
			ThreadPool.execute(task);
		}
	}

}
