/*
 * The download engine. It holds the RpcDownloadTask of every download that runs, keyed by task id,
 * and starts, pauses, resumes and cancels downloads for the app; a task that stops running
 * releases itself through TaskReleaseCallback and TaskRemovalHandler. Once created it resumes, on
 * its own thread, the downloads that were still running when the process last ended
 * (TaskDispatcher), and it hands every task event of DownloadNotifier to the app's observer.
 */
package com.zalneren.mario.download.rpc;

import android.content.Context;

import com.zalneren.mario.download.listener.NetworkStatusStub;
import com.zalneren.mario.download.listener.TaskObserver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadEngine implements TaskReleaseCallback {
    private static final int MAX_RUNNING_BLOCKS = 3;

    final Map<Long, RpcDownloadTask> tasks = new HashMap<Long, RpcDownloadTask>();
    private final Context context;
    private final DownloadRepository repository;
    private final NetworkStatusStub networkStatus;
    private final ExecutorService executorService = Executors.newFixedThreadPool(MAX_RUNNING_BLOCKS);
    private final TaskRemovedListener removalHandler = new TaskRemovalHandler(this);

    public DownloadEngine(Context context, NetworkStatusStub networkStatus, TaskObserver observer) {
        this.context = context;
        this.repository = DownloadRepository.getInstance(context);
        this.networkStatus = networkStatus;
        DownloadNotifier.getInstance().setListener(observer);
        new Thread(new TaskDispatcher(this)).start();
    }

    /**
     * Stores the new download and starts it; null when it could not be stored.
     */
    public DownloadTask start(InnerDownloadRequest request) {
        DownloadTask task = repository.insertTask(request);
        if (task != null) {
            DownloadNotifier.getInstance().notifyTaskChanged(task);
            wrapTask(task).startIfPending();
        }
        return task;
    }

    public boolean pause(long taskId) {
        RpcDownloadTask rpcTask;
        synchronized (tasks) {
            rpcTask = tasks.get(taskId);
        }
        return rpcTask != null && rpcTask.pause(DownloadConstants.PauseReason.BY_USER);
    }

    public boolean resume(long taskId) {
        RpcDownloadTask rpcTask = find(taskId);
        return rpcTask != null && rpcTask.resume();
    }

    public boolean cancel(long taskId) {
        RpcDownloadTask rpcTask = find(taskId);
        return rpcTask != null && rpcTask.cancel();
    }

    @Override
    public void release(long taskId) {
        removalHandler.onTaskRemoved(taskId);
    }

    /**
     * The stored downloads that were running and that nothing runs now.
     */
    List<DownloadTask> snapshotTasks() {
        InnerDownloadFilter running = InnerDownloadFilter.newBuilder().addStatusFilter(Arrays.asList(189, 191, 192)).build();
        List<DownloadTask> list = repository.queryTasks(running, 0, 0, null, false);
        synchronized (tasks) {
            for (Iterator<DownloadTask> iterator = list.iterator(); iterator.hasNext(); ) {
                if (tasks.containsKey(iterator.next().id)) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    RpcDownloadTask wrapTask(DownloadTask task) {
        RpcDownloadTask rpcTask = new RpcDownloadTask(context, task, this, executorService, null, null, repository, networkStatus, null);
        synchronized (tasks) {
            tasks.put(task.id, rpcTask);
        }
        return rpcTask;
    }

    /**
     * The running task of that id, or the stored one, wrapped to be run.
     */
    private RpcDownloadTask find(long taskId) {
        synchronized (tasks) {
            RpcDownloadTask rpcTask = tasks.get(taskId);
            if (rpcTask == null) {
                DownloadTask task = repository.queryTask(taskId);
                rpcTask = task == null ? null : wrapTask(task);
            }
            return rpcTask;
        }
    }
}
