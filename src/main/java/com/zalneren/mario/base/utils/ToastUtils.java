/*
 * Shows short toasts and posts work to the main thread, all through one main-looper Handler, so
 * it may be called from any thread. Posted work always runs later, never inline.
 */
package com.zalneren.mario.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalneren.mario.base.app.AppContext;

public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void showToast(int resId) {
        showToast(ResourceUtils.getString(resId));
    }

    public static void showToast(final String message) {
        runOnUiThread(() -> Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show());
    }

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
