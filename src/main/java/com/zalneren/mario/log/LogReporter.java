/*
 * Records the usage events of one reporting id. Each event gets the common parameters, is appended
 * to the store, and then the sender posts every waiting event. Store and network work runs in
 * order on the reporter's own worker thread; its first tasks load the config's parameters and send
 * what an earlier run left unsent.
 */
package com.zalneren.mario.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zalneren.mario.log.config.ReporterConfig;
import com.zalneren.mario.log.model.LogEventModel;
import com.zalneren.mario.log.sender.LogSender;
import com.zalneren.mario.log.storage.LogStore;

import java.util.HashMap;
import java.util.Map;

public class LogReporter {
    final Map<String, String> commonParams = new HashMap<String, String>();
    private final LogStore store;
    private final LogSender sender;
    private final Handler worker;

    LogReporter(Context context, LogStore store, ReporterConfig config, LogSender sender) {
        this.store = store;
        this.sender = sender;
        HandlerThread thread = new HandlerThread("log-" + config.getReportingId());
        thread.start();
        worker = new Handler(thread.getLooper());
        worker.post(new ConfigLoader(this, config, context));
        worker.post(new ReportTask(null, null));
    }

    /**
     * Records one event and sends it with the others that wait; callable from any thread.
     */
    public void report(String category, String action) {
        worker.post(new ReportTask(category, action));
    }

    // Appends its event, if it has one, then sends all waiting events.
    private class ReportTask implements Runnable {
        final String category;
        final String action;
        final long time = System.currentTimeMillis();

        ReportTask(String category, String action) {
            this.category = category;
            this.action = action;
        }

        @Override
        public void run() {
            if (action != null) {
                store.append(new LogEventModel(category, action, time, commonParams));
            }
            sender.send();
        }
    }
}
