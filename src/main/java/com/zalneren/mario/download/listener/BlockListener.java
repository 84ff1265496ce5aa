/*
 * Callback for block-based downloads where every method is keyed by a block id and receives
 * written bytes, status changes, the time spent, the file size, the ETag or the file to write.
 */
package com.zalneren.mario.download.listener;

import com.zalneren.mario.download.rpc.BlockDownloadTask;

public interface BlockListener
{
	public void writeBlockData(int blockId, long currentSize, byte[] bytes, int size);

	public void onBlockStatusChanged(int blockId, BlockDownloadTask.BlockStatus status);

	public void addDuration(int blockId, long millis);

	public void onFileSize(int blockId, long fileSize);

	public void setEtag(int blockId, String etag);

	public String getTargetPath(int blockId, String filePath);
}
