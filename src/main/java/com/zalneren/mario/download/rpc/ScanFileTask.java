/*
 * Runs StringUtils.scanFile on the task's target path; cancel starts it on a separate thread.
 */
package com.zalneren.mario.download.rpc;

import com.zalneren.mario.base.utils.StringUtils;

class ScanFileTask implements Runnable {
    final RpcDownloadTask manager;

    ScanFileTask(RpcDownloadTask manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        StringUtils.scanFile(this.manager.taskInfo.getTargetPath());
    }
}
