/*
 * Reads string resources through the application context.
 */
package com.zalneren.mario.base.utils;

import com.zalneren.mario.base.app.AppContext;

/**
 * Looks up string resources, plain or formatted, through the context from AppContext.getContext(),
 * so callers need no Context of their own.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    /**
     * The args fill the resource's format specifiers in order, as String.format does.
     */
    public static String formatString(int resId, Object... args) {
        return AppContext.getContext().getString(resId, args);
    }
}
