/*
 * Ticks once a second while its task runs: it turns the bytes that SpeedCounter saw into the task's
 * speed and sends the task's progress to the notifier. Ticks take the task's lock, the lock that
 * start and stop are called under, so no tick runs after stop.
 */
package com.zalneren.mario.download.rpc;

import com.zalneren.mario.download.rpc.speed.SpeedCounter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class ProgressTicker implements Runnable {
    private static final long PERIOD_MS = 1000L;
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor();
    private final DownloadTask task;
    private final SpeedCounter speedCounter;
    private ScheduledFuture<?> future;

    ProgressTicker(DownloadTask task, SpeedCounter speedCounter) {
        this.task = task;
        this.speedCounter = speedCounter;
    }

    void start() {
        synchronized (task) {
            if (future == null) {
                future = TIMER.scheduleAtFixedRate(this, PERIOD_MS, PERIOD_MS, TimeUnit.MILLISECONDS);
            }
        }
    }

    void stop() {
        synchronized (task) {
            if (future != null) {
                future.cancel(false);
                future = null;
            }
        }
    }

    @Override
    public void run() {
        synchronized (task) {
            if (future != null) {
                task.setSpeed(speedCounter.takeSpeed(PERIOD_MS));
                DownloadNotifier.getInstance().notifyTaskProgress(task);
            }
        }
    }
}
