/*
 * The app's own settings in one SharedPreferences file: the update state, the last startup
 * poster shown and the store's address. A key never written reads as 0 (an address as empty).
 */
package com.zalneren.controller.lemigameassistance;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalneren.mario.base.app.AppContext;

/**
 * Each accessor opens the file anew through prefs(), and each setter writes with apply(), which
 * updates the in-memory values at once and saves to disk later, so a read right after a set
 * already sees the new value.
 */
public final class AppPrefs {
    private static final String NAME = "app_prefs";
    private static final String LATEST_VERSION_CODE = "latest_version_code";
    private static final String HAS_NEW_VERSION = "has_new_version";
    private static final String STARTUP_SID = "startup_sid";
    private static final String STARTUP_SHOWN_DAY = "startup_shown_day";
    private static final String STORE_ADDRESS = "store_address";

    private AppPrefs() {
    }

    /**
     * Needs AppContext to be set up first, which GameAssistanceApplication.onCreate does.
     * MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads 0 until a version code has been stored under this key.
     */
    public static int getLatestVersionCode() {
        return prefs().getInt(LATEST_VERSION_CODE, 0);
    }

    public static void setHasNewVersion(boolean hasNewVersion) {
        prefs().edit().putBoolean(HAS_NEW_VERSION, hasNewVersion).apply();
    }

    public static long getStartupSid() {
        return prefs().getLong(STARTUP_SID, 0L);
    }

    public static void setStartupSid(long sid) {
        prefs().edit().putLong(STARTUP_SID, sid).apply();
    }

    /**
     * Reads 0 until a day is stored, so a first start has no shown day.
     */
    public static long getStartupShownDay() {
        return prefs().getLong(STARTUP_SHOWN_DAY, 0L);
    }

    public static void setStartupShownDay(long day) {
        prefs().edit().putLong(STARTUP_SHOWN_DAY, day).apply();
    }

    /**
     * Returns an empty string, never null, when no address has been saved.
     */
    public static String getStoreAddress() {
        return prefs().getString(STORE_ADDRESS, "");
    }

    public static void setStoreAddress(String address) {
        prefs().edit().putString(STORE_ADDRESS, address).apply();
    }
}
