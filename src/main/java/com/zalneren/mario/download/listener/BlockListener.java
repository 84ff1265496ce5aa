/*
 * Callback for block-based downloads where every method is keyed by a thread id and receives
 * written bytes, status changes, sizes, progress or string values.
 */
package com.zalneren.mario.download.listener;

import com.zalneren.mario.download.rpc.BlockDownloadTask;

public interface BlockListener
{
	public void writeBlockData(int threadid, long startPos, byte[] bytes, int size);

	public void onBlockStatusChanged(int threadid, BlockDownloadTask.BlockStatus status);

	public void setBlockSize(int threadid, long size);

	public void onBlockProgress(int threadid, long realbytes);

	public void setBlockValue(int threadid, String info);

	public String getBlockValue(int threadid, String info);
}
