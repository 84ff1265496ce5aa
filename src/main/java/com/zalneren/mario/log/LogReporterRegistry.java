/*
 * Returns one LogReporter per config reporting id, creating it on first request or after the
 * previous one was garbage collected. Reporters are held through weak references in a static map,
 * and the synchronized method keeps concurrent callers from building two reporters for one id.
 */
package com.zalneren.mario.log;

import android.content.Context;

import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.log.config.ReporterConfig;
import com.zalneren.mario.log.sender.LogSender;
import com.zalneren.mario.log.storage.LogStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The LogReporterRegistry holds a registry of reporters keyed by the reporting identifier
 * of each config.
 */
public class LogReporterRegistry {
    private static Map<String, WeakReference<LogReporter>> reporters;
    
    public static synchronized LogReporter getOrCreateReporter(Context context, ReporterConfig config) {
        // reporters are bound to the application context
        Context c = context.getApplicationContext();
        LogReporter reporter;
        // Reuse needs the map, an entry for the id and an uncleared reference; otherwise a fresh
        // reporter replaces the entry.
        if (reporters != null
                && reporters.get(config.getReportingId()) != null
                && reporters.get(config.getReportingId()).get() != null)
        {
            // In debug builds, asking twice for a live id throws instead of returning it.
            if (AppContext.isDebug()) {
                throw new RuntimeException("The LogReporter is already initialized");
            }
            reporter = reporters.get(config.getReportingId()).get();
        } else {

            String reportingId = config.getReportingId();

            // create the reporter dependencies
            LogStore store = new LogStore(c, reportingId);
            LogSender logSender = new LogSender(c, store, config);

            // generate a LogReporter
            reporter = new LogReporter(c, store, config, logSender);

            if (reporters == null) {
                // The map is created lazily on the first creation.
                reporters = new HashMap<String, WeakReference<LogReporter>>();
            }

            reporters.put(reportingId, new WeakReference<LogReporter>(reporter));
        }
        return reporter;
    }
}
