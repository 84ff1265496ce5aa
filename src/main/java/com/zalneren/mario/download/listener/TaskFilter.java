/*
 * Declares a predicate that decides whether a given download task is accepted.
 */
package com.zalneren.mario.download.listener;

import com.zalneren.mario.download.rpc.DownloadTask;

public interface TaskFilter
{
	boolean accepts(DownloadTask task);
}
