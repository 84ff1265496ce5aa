/*
 * Writes a SharedPreferences edit in the background.
 */
package com.zalneren.mario.base.utils;

import android.content.SharedPreferences;

public final class SharedPreferencesUtils {
    private SharedPreferencesUtils() {
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
