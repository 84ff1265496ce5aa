/*
 * Runs its tasks one at a time, in the order given, on one background thread of the given
 * priority. The thread ends after keepAliveMillis without work and is started again on demand.
 */
package com.zalneren.mario.base.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialExecutor implements Executor {
    private final ThreadPoolExecutor executor;

    public SerialExecutor(int priority) {
        this(priority, 60 * 1000L);
    }

    public SerialExecutor(final int priority, long keepAliveMillis) {
        executor = new ThreadPoolExecutor(1, 1, keepAliveMillis, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, "SerialExecutor");
                    thread.setPriority(priority);
                    return thread;
                });
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
