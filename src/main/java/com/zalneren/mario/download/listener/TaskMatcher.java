/*
 * Declares a predicate that tests whether a download task matches a condition.
 */
package com.zalneren.mario.download.listener;

import com.zalneren.mario.download.rpc.DownloadTask;

public interface TaskMatcher {
	boolean matches(DownloadTask task);
}
