/*
 * Runs one page request on a pool thread and posts every outcome to the owner's main-thread
 * Handler. With startIndex 0 and fromCache set, it can post twice: first the cached page, padded
 * by fetchExtra, and then a fresh fetchPage result or error. Otherwise it posts a single loadItems
 * result or error.
 */
package com.zalneren.controller.lemigameassistance.cache;

import com.zalneren.controller.lemigameassistance.cache.PagedLoader.PageCallback;
import com.zalneren.controller.lemigameassistance.cache.PagedLoader.PageResult;

import java.util.List;
import java.util.concurrent.ExecutionException;

class LoadTask implements Runnable {

	/**
	 * The loader this task serves; its monitor also guards pendingKeys and runningTasks.
	 */
	final PagedLoader owner;
	final int startIndex;
	final boolean fromCache;
	final int pageSize;
	final PageCallback callback;
	final String key;

	LoadTask(PagedLoader owner, int startIndex, boolean fromCache, int pageSize, PageCallback callback,
			String key) {
		super();
		this.owner = owner;
		this.startIndex = startIndex;
		this.fromCache = fromCache;
		this.pageSize = pageSize;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public void run() {
		boolean nextload = true;
		try {
			if (startIndex == 0 && fromCache) {
				// deliver cached data first, then fetch fresh data if needed
				List list = owner.readCache(startIndex, pageSize);
				PageResult extra = null;
				// Pads a short cached page from fetchExtra, starting right after the cached items;
				// e.g. 12 cached of 30 asks for index 12, count 18.
				if (list.size() < pageSize) {
					int extraStart = startIndex + list.size();
					int extraCount = pageSize - list.size();
					extra = owner.fetchExtra(extraStart, extraCount);
					if (extra != null && extra.items != null) {
						list.addAll(extra.items);
					}
				}
				final PageResult result;
				// Cached items with no extra data count as complete, so no fresh fetch follows;
				// with extra data, its hasMore decides, and one that does not say fetches fresh.
				if (!list.isEmpty()) {
					if (extra == null) {
						result = new PageResult<Object>(list, null, null);
						nextload = false;
					} else {
						result = new PageResult<Object>(list, extra.total, extra.hasMore);
						nextload = !Boolean.FALSE.equals(extra.hasMore);
					}
				} else {
					// Nothing cached: posts an empty page with total 0 and hasMore true, and
					// nextload stays true so a fresh fetch follows.
					result = new PageResult<Object>(null, 0L, true);
				}
				if (callback != null) {
					owner.mainHandler.post(new PageResultDelivery(this, result));
				}
				if (nextload) {
					try {
						// Calls fetchPage directly, with no retry and no cache refill, unlike
						// loadItems.
						List freshList = owner.fetchPage(startIndex, pageSize);
						if (callback != null) {
							owner.mainHandler.post(new ListDelivery(this, freshList));
						}
					} catch (ExecutionException e) {
						if (callback != null) {
							owner.mainHandler.post(new ErrorDelivery(this, e));
						}
					}
				}
			} else {
				try {
					List freshList = owner.loadItems(startIndex, pageSize);
					if (callback != null) {
						owner.mainHandler.post(new ListDelivery(this, freshList));
					}
				} catch (ExecutionException e) {
					if (callback != null) {
						owner.mainHandler.post(new ErrorDelivery(this, e));
					}
				}
			}
		} finally {
			// Runs whether or not the fetch threw, so a failed request never blocks a later one
			// with the same key.
			synchronized (owner) {
				owner.pendingKeys.remove(key);
				owner.runningTasks.remove(this);
			}
		}
	}

}
