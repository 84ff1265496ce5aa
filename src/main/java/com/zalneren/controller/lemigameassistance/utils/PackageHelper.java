/*
 * Installed-package helpers: starting an app by package name and telling system apps apart.
 */
package com.zalneren.controller.lemigameassistance.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalneren.mario.base.app.AppContext;

public final class PackageHelper {
    private PackageHelper() {
    }

    /** Starts the package's launcher activity; does nothing when it has none. */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** True for an installed package that is part of the system image. */
    public static boolean isSystemApp(String packageName) {
        try {
            ApplicationInfo info = AppContext.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
