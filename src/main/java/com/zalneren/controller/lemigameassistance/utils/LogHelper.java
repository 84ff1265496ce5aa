/*
 * The app's logging: d and log write to android.util.Log; logEvent and the settings,
 * account and lottery variants also record a usage event through the app's LogReporter, which keeps
 * it and sends it with the other waiting events to the store's event endpoint.
 */
package com.zalneren.controller.lemigameassistance.utils;

import android.util.Log;

import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.log.LogReporter;
import com.zalneren.mario.log.LogReporterRegistry;
import com.zalneren.mario.log.config.ReporterConfig;

public final class LogHelper {
    private static final String TAG = "GameAssistance";
    private static LogReporter reporter;

    private LogHelper() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** Logs the method that calls it. */
    public static void log() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(TAG, caller.getClassName() + "." + caller.getMethodName());
    }

    public static void logEvent(String event) {
        report("EVENT", event);
    }

    public static void logSettingsEvent(String event) {
        report("SETTINGS", event);
    }

    public static void logAccountEvent(String event) {
        report("ACCOUNT", event);
    }

    public static void logLotteryEvent(String event) {
        report("LOTTERY", event);
    }

    private static synchronized void report(String category, String event) {
        Log.d(TAG, category + " " + event);
        if (reporter == null) {
            reporter = LogReporterRegistry.getOrCreateReporter(AppContext.getContext(), new EventConfig());
        }
        reporter.report(category, event);
    }

    // The app's events go to the store's event endpoint, under the store address of the moment.
    private static final class EventConfig extends ReporterConfig {
        EventConfig() {
            super("events");
        }

        @Override
        public String getServerUrl() {
            return GameListApi.getAddress() + "log/events";
        }
    }
}
