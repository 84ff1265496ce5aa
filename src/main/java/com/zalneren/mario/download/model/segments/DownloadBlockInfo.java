/*
 * One block of a segmented download: its id (its place in the config's block list), the first and
 * last byte it covers (an end of 0 or less is not known yet), how many of its bytes are in, and
 * which of the config's backup URLs it downloads from.
 */
package com.zalneren.mario.download.model.segments;

public class DownloadBlockInfo {
    private int blockId;
    private long startPos;
    private long endPos;
    private long currentSize;
    private int usedUrlIndex;

    public int getBlockId() {
        return blockId;
    }

    public long getStartPos() {
        return startPos;
    }

    public long getEndPos() {
        return endPos;
    }

    public void setEndPos(long endPos) {
        this.endPos = endPos;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getUsedUrlIndex() {
        return usedUrlIndex;
    }
}
