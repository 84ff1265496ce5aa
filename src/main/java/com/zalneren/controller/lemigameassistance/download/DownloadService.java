/*
 * Keeps the process alive while downloads run. DownloadManager starts it for each download it
 * starts or resumes; it hears the downloads through DownloadFinishListener and, each time one
 * ends, lets ServiceStopTask stop it if no other download still runs or waits to run.
 */
package com.zalneren.controller.lemigameassistance.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalneren.controller.lemigameassistance.utils.ThreadPool;

public class DownloadService extends Service {
    final TaskScheduler taskScheduler = new TaskScheduler();
    final ServiceStopTask stopTask = new ServiceStopTask(this);
    private final DownloadListener finishListener = new DownloadFinishListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadManager.getInstance().addListener(finishListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs the service's checks off the main thread, since they read the downloads table.
     */
    static final class TaskScheduler {
        void schedule(Runnable task) {
            ThreadPool.execute(task);
        }
    }
}
