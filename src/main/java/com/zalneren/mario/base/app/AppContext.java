/*
 * Holds the application context for code that has no Context of its own. The Application sets it
 * through init in onCreate, before any screen or manager asks for it.
 */
package com.zalneren.mario.base.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppContext {
    private static Context context;
    private static boolean debug;

    private AppContext() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
        debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    /** True for a debuggable build. */
    public static boolean isDebug() {
        return debug;
    }
}
