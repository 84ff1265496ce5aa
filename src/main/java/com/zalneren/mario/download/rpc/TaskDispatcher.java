/*
 * Resumes the tasks that ran when the process last ended. It takes a snapshot and wraps each
 * DownloadTask as an RpcDownloadTask while holding the owner's tasks lock. Only after releasing
 * that lock does it call resume on each wrapper.
 */
package com.zalneren.mario.download.rpc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TaskDispatcher implements Runnable {
    final DownloadEngine owner;

	TaskDispatcher(DownloadEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<RpcDownloadTask> tasks = new ArrayList<RpcDownloadTask>();
        List<DownloadTask> list = owner.snapshotTasks();
        synchronized (owner.tasks) {
            Iterator<DownloadTask> iterator = list.iterator();
            while (iterator.hasNext()) {
                DownloadTask task = iterator.next();
                RpcDownloadTask rpcTask = owner.wrapTask(task);

                tasks.add(rpcTask);
            }

        }
        // resume runs outside the lock, so a slow resume cannot block other users of owner.tasks.
        for (RpcDownloadTask rpcTask : tasks) {

            rpcTask.resume();
        }
    }
}
