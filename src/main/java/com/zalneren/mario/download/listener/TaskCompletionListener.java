/*
 * Callback that receives a download task when it completes.
 */
package com.zalneren.mario.download.listener;

import com.zalneren.mario.download.rpc.DownloadTask;

public interface TaskCompletionListener
{

	public void onTaskComplete(DownloadTask task);
}
