/*
 * Receives download-task additions and removals, plus text messages addressed to a task by its id.
 */
package com.zalneren.mario.download.listener;

import com.zalneren.mario.download.rpc.DownloadTask;

public interface TaskObserver
{
	public void onTaskMessage(long downloadId, String message);

	/**
	 * 添加下载任务
	 */
	public void onTaskAdded(DownloadTask newTask);

	/**
	 * 删除下载任务
	 */
	public void onTaskRemoved(DownloadTask removed);

}
