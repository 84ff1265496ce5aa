/*
 * What one BlockDownloadTask downloads: the URL, the block's first and last byte (a last byte of
 * -1 means up to the end of the file), how many of its bytes are already in, and where the task
 * keeps its file. Taken from the task when the block starts.
 */
package com.zalneren.mario.download.rpc;

import com.zalneren.mario.download.model.SegmentInfo;

import java.util.List;

public class BlockRequest {
    final int blockId;
    final String url;
    final long startPos;
    final long endPos;
    final long currentSize;
    final int blockCount;
    final String filePath;
    final String directory;
    final boolean roamingAllowed;

    /**
     * The whole file, resuming from the bytes the task already holds.
     */
    public BlockRequest(DownloadTask task) {
        this(task, task.url, 0, 0L, -1L, task.currentBytes, null, 0L, -1L, 1);
    }

    /**
     * One block of a segmented download; the segments' checksums are not checked here.
     */
    public BlockRequest(DownloadTask task, String url, int blockId, long startPos, long endPos, long currentSize,
                        List<SegmentInfo> segInfos, long segSize, long segmentCount, int blockCount) {
        this.blockId = blockId;
        this.url = url;
        this.startPos = startPos;
        this.endPos = endPos;
        this.currentSize = currentSize;
        this.blockCount = blockCount;
        this.filePath = task.filePath;
        this.directory = task.directory;
        this.roamingAllowed = task.roamingAllowed;
    }
}
