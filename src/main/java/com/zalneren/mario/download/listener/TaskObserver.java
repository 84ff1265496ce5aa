/*
 * Receives task progress ticks and status changes, plus text messages addressed to a task by its id.
 */
package com.zalneren.mario.download.listener;

import com.zalneren.mario.download.rpc.DownloadTask;

public interface TaskObserver
{
	public void onTaskMessage(long downloadId, String message);

	/**
	 * 下载任务进度
	 */
	public void onTaskProgress(DownloadTask task);

	/**
	 * 下载任务状态变化
	 */
	public void onTaskChanged(DownloadTask task);

}
