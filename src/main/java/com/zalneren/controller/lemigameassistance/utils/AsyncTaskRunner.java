/*
 * Starts AsyncTasks on the shared AsyncTask pool, so they run side by side, and cancels them.
 */
package com.zalneren.controller.lemigameassistance.utils;

import android.os.AsyncTask;

public final class AsyncTaskRunner {
    private AsyncTaskRunner() {
    }

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static void cancel(AsyncTask<?, ?, ?> task) {
        task.cancel(true);
    }
}
