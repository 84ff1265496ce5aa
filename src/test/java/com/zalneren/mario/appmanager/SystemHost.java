/*
 * Plays the system for the tests of installs and uninstalls: it runs AppManagerService for the
 * start the app asked for, answers the installer and uninstall screens by recording or removing
 * the package in Robolectric's package manager and sending the package broadcast, and runs the
 * main thread until a condition holds. reset drops singletons left by an earlier test.
 */
package com.zalneren.mario.appmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public final class SystemHost {

    private SystemHost() {
    }

    /** Sets each class's static singleton field (instance, else sInstance) to null. */
    public static void reset(Class<?>... classes) {
        for (Class<?> type : classes) {
            try {
                ReflectionHelpers.setStaticField(type, "instance", null);
            } catch (RuntimeException e) {
                ReflectionHelpers.setStaticField(type, "sInstance", null);
            }
        }
    }

    /** Waits for the app to start AppManagerService and runs its queued operations. */
    public static void runService() {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        await(() -> {
            for (Intent i = shadowOf(app).getNextStartedService(); i != null && started[0] == null;
                    i = shadowOf(app).getNextStartedService()) {
                if (AppManagerService.class.getName().equals(i.getComponent().getClassName())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        Robolectric.buildService(AppManagerService.class, started[0]).create().get().onHandleIntent(started[0]);
    }

    /** The next screen the app started, null when none. */
    public static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void packageAdded(String packageName) {
        record(packageName);
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    /** Records the package as installed, without a broadcast. */
    public static void record(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void packageRemoved(String packageName) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(packageName);
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
    }

    public static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's posted work until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(5L);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
