/*
 * Callback that receives a download task once it knows its total size.
 */
package com.zalneren.mario.download.listener;

import com.zalneren.mario.download.rpc.DownloadTask;

public interface TaskSizeListener
{

	public void onTaskSize(DownloadTask task);
}
