/*
 * The segment layout of a download, kept as JSON in the segment_config column: its blocks, the
 * URLs they may download from, the segment size and the per-segment checksums.
 */
package com.zalneren.mario.download.model.segments;

import com.google.gson.Gson;
import com.zalneren.mario.download.model.DownloadUrlInfo;
import com.zalneren.mario.download.model.SegmentInfo;

import java.util.List;

public class DownloadConfigInfo {
    private List<DownloadBlockInfo> blocks;
    private List<DownloadUrlInfo> backupUrls;
    private long segSize;
    private List<SegmentInfo> segInfos;

    public static DownloadConfigInfo fromJson(String json) {
        return new Gson().fromJson(json, DownloadConfigInfo.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public List<DownloadBlockInfo> getBlocks() {
        return blocks;
    }

    public List<DownloadUrlInfo> getBackupUrls() {
        return backupUrls;
    }

    public long getSegSize() {
        return segSize;
    }

    public List<SegmentInfo> getSegInfos() {
        return segInfos;
    }

    /**
     * Records that the block holds size bytes from its start; 0 starts it over.
     */
    public void updateBlockInfo(int blockId, long size) {
        blocks.get(blockId).setCurrentSize(size);
    }
}
