/*
 * Removes a task id from the owning DownloadEngine's tasks collection when notified,
 * holding that collection's lock while doing so.
 */
package com.zalneren.mario.download.rpc;

class TaskRemovalHandler implements TaskRemovedListener {
    final DownloadEngine owner;

	TaskRemovalHandler(DownloadEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskRemoved(long taskId) {
        synchronized (owner.tasks) {
            owner.tasks.remove(Long.valueOf(taskId));
        }
    }
}
