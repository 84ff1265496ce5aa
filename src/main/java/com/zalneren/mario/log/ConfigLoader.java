/*
 * Runnable that, when run, copies the common parameters the config builds from the stored context
 * into the reporter's commonParams.
 */
package com.zalneren.mario.log;

import android.content.Context;

import com.zalneren.mario.log.config.ReporterConfig;

/**
 * A runnable that merges the parameters of a config into a reporter.
 */
class ConfigLoader implements Runnable {
    final LogReporter reporter;
    final ReporterConfig config;
    final Context context;

    ConfigLoader(LogReporter reporter, ReporterConfig config, Context context) {
        this.reporter = reporter;
        this.config = config;
        this.context = context;
    }

    @Override
    public void run() {
        // putAll overwrites existing keys, so the config's values win over earlier entries.
        this.reporter.commonParams.putAll(config.getCommonParams(this.context));
    }
}
