/*
 * The installed build's version name and code, and the platform API level check.
 */
package com.zalneren.mario.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Reads the version name and code of the context's own package through the PackageManager, giving
 * an empty name or code 0 when the lookup throws, and compares the platform's API level with a
 * given one.
 */
public final class SystemUtil {
    private SystemUtil() {
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isApiLevelAtLeast(int level) {
        // The check is inclusive, so a device at level 26 passes a check for 26.
        return Build.VERSION.SDK_INT >= level;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags of 0 ask for the basic package data, which holds both version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
