/*
 * Receives the callbacks of every BlockDownloadTask of one RpcDownloadTask and writes their
 * effects into the shared taskInfo and the database. Each callback holds the taskInfo lock, so
 * updates from concurrent blocks, pause, cancel and retry timers never interleave. Data writes
 * update progress, the MD5 digest and the speed counters. Status callbacks pass through the retry
 * and priority logic before updateStatus changes the task.
 */
package com.zalneren.mario.download.rpc;

import android.content.ContentValues;

import com.zalneren.mario.download.listener.BlockListener;
import com.zalneren.mario.download.log.DownloadLog;
import com.zalneren.mario.download.model.segments.DownloadBlockInfo;
import com.zalneren.mario.download.rpc.speed.SpeedMonitor;
import com.zalneren.mario.download.utils.Md5Utils;

import java.util.Iterator;

class TaskEventListener implements BlockListener {
    final RpcDownloadTask manager;

    TaskEventListener(RpcDownloadTask manager) {
        this.manager = manager;
    }

    /**
     * Records the final file name the block chose and returns taskInfo's target path, the file
     * that updateStatus later moves to filePath.
     */
    @Override
    public String getTargetPath(int blockId, String filename) {
        synchronized(this.manager.taskInfo) {
            this.manager.taskInfo.filePath = filename;
            ContentValues values = new ContentValues();
            values.put("_data", this.manager.taskInfo.filePath);
            this.manager.database.updateTask(this.manager.taskInfo.id, values);
            return this.manager.taskInfo.getTargetPath();
        }
    }

    @Override
    public void setEtag(int blockId, String etag) {
        synchronized(this.manager.taskInfo) {
            this.manager.taskInfo.etag = etag;
            ContentValues values = new ContentValues();
            values.put("etag", this.manager.taskInfo.etag);
            this.manager.database.updateTask(this.manager.taskInfo.id, values);
        }
    }

    /**
     * The times blocks report are summed into the duration field and persisted on every call.
     */
    @Override
    public void addDuration(int blockId, long millis) {
        synchronized(this.manager.taskInfo) {
            this.manager.taskInfo.duration += millis;
            ContentValues values = new ContentValues();
            values.put("duration", this.manager.taskInfo.duration);
            this.manager.database.updateTask(this.manager.taskInfo.id, values);
        }
    }

    /**
     * Takes fileSize as totalBytes the first time it arrives, only while totalBytes is 0 and the
     * task is not multi-block, then informs sizeListener. A single block with no end position
     * yet gets fileSize - 1, e.g. 1000 bytes gives an end of 999.
     */
    @Override
    public void onFileSize(int blockId, long fileSize) {
        synchronized(this.manager.taskInfo) {
            if (this.manager.taskInfo.totalBytes == 0L && !this.manager.isMultiBlock()) {
                this.manager.taskInfo.totalBytes = fileSize;
                if (this.manager.sizeListener != null) {
                    this.manager.sizeListener.onTaskSize(this.manager.taskInfo.copy());
                }

                ContentValues values = new ContentValues();
                values.put("total_bytes", this.manager.taskInfo.totalBytes);
                if (this.manager.taskInfo.segmentConfig != null && this.manager.taskInfo.segmentConfig.getBlocks().size() == 1) {
                    DownloadBlockInfo block = this.manager.taskInfo.segmentConfig.getBlocks().get(0);
                    if (block.getEndPos() <= 0L) {
                        this.manager.taskInfo.segmentConfig.getBlocks().get(0).setEndPos(fileSize - 1L);
                        values.put("segment_config", this.manager.taskInfo.segmentConfig.toJson());
                    }
                }

                this.manager.database.updateTask(this.manager.taskInfo.id, values);
            }

        }
    }

    @Override
    public void writeBlockData(int blockId, long pos, byte[] data, int size) {
        synchronized(this.manager.taskInfo) {
            if (this.manager.taskInfo.getStatus() != 192) {
                DownloadLog.logWarn("Receiver progress change, but task status is " + this.manager.taskInfo.getStatus());
            } else {
                this.manager.downloadedBytes += size;
                if (this.manager.taskInfo.segmentConfig == null) {
                    this.manager.taskInfo.currentBytes = pos;
                    if (this.manager.md5 != null) {
                        Md5Utils.update(this.manager.md5, data, 0, size);
                    }
                } else {
                    long totalBytes = 0L;
                    this.manager.taskInfo.segmentConfig.updateBlockInfo(blockId, pos);

                    DownloadBlockInfo blockInfo;
                    for(Iterator<DownloadBlockInfo> iterator = this.manager.taskInfo.segmentConfig.getBlocks().iterator(); iterator.hasNext(); totalBytes += blockInfo.getCurrentSize()) {
                        blockInfo = iterator.next();
                    }

                    this.manager.taskInfo.currentBytes = totalBytes;
                }

                this.manager.speedCounter.add(size);
                SpeedMonitor.getInstance().record(size);

                long currentTime = System.currentTimeMillis();
                ContentValues values;
                // Persist progress at most every 2 seconds, and always once the download is complete.
                if (this.manager.lastUpdateTime > 0L && currentTime - this.manager.lastUpdateTime > 2000L || this.manager.taskInfo.currentBytes == this.manager.taskInfo.totalBytes) {
                    values = new ContentValues();
                    if (this.manager.taskInfo.segmentConfig == null) {
                        // Downloads with segmentConfig save block positions instead of MD5 state,
                        // since the digest is only updated without segmentConfig.
                        if (this.manager.md5 != null) {
                            values.put("md5_state", this.manager.gson.toJson(this.manager.taskInfo.md5State));
                        }
                    } else {
                        values.put("segment_config", this.manager.taskInfo.segmentConfig.toJson());
                    }

                    values.put("current_bytes", this.manager.taskInfo.currentBytes);
                    values.put("speed", this.manager.taskInfo.getSpeed());
                    this.manager.database.updateTask(this.manager.taskInfo.id, values);
                    this.manager.lastUpdateTime = currentTime;
                } else if (this.manager.lastUpdateTime == 0L) {
                    this.manager.lastUpdateTime = currentTime;
                }
            }

        }
    }

    /**
     * Ignored once the task is in 299 or 300. A failure that the retry policy absorbs stops here.
     * Otherwise the status is weighed against the other blocks and applied only when it changes
     * the task status. Callbacks for blocks no longer in blockTasks, as after pauseAllBlocks, do
     * nothing.
     */
    @Override
    public void onBlockStatusChanged(int blockId, BlockDownloadTask.BlockStatus status) {
        synchronized(this.manager.taskInfo) {
            if (this.manager.taskInfo.getStatus() != 299 && this.manager.taskInfo.getStatus() != 300) {
                if (status.getParentStatus() == BlockDownloadTask.BlockParentStatus.FAILED && this.manager.shouldRetryBlock(blockId, status)) {
                    return;
                }

                BlockDownloadTask blockTask = null;
                synchronized(this.manager.blockTasks) {
                    blockTask = this.manager.blockTasks.get(blockId);
                }

                if (blockTask != null) {
                    Integer taskStatus = this.manager.mapBlockStatus(status, blockTask);
                    if (taskStatus != null && taskStatus != this.manager.taskInfo.getStatus()) {
                        this.manager.updateStatus(blockId, taskStatus);
                    }
                }

            }
        }
    }
}
