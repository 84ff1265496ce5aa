/*
 * Told by a RpcDownloadTask when its task stops running (paused, cancelled, finished or failed), so
 * that the engine drops it from the downloads it holds.
 */
package com.zalneren.mario.download.rpc;

public interface TaskReleaseCallback {
    void release(long taskId);
}
