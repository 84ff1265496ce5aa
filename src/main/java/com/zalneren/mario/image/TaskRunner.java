/*
 * The loader's worker pool for disk reads, url fetches and cache stores. Tasks are queued in
 * submission order; cancel withdraws a task that has not started yet.
 */
package com.zalneren.mario.image;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TaskRunner {

    private final ThreadPoolExecutor executor;

    TaskRunner(int workerThreads) {
        executor = new ThreadPoolExecutor(workerThreads, workerThreads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Queues the task itself, so that cancel can find it in the queue.
     */
    void submit(Runnable task) {
        executor.execute(task);
    }

    <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    /**
     * Cancels the task and drops it from the queue when it has not started.
     */
    boolean cancel(Runnable task, boolean mayInterruptIfRunning) {
        if (task instanceof Future) {
            ((Future<?>) task).cancel(mayInterruptIfRunning);
        }
        return executor.remove(task);
    }
}
