/*
 * The rules AppManager applies before and after the system does its part: a file that is no APK
 * and an app that is not installed fail without reaching the system, and a package replaced by
 * an update counts as installed, not uninstalled. (The install and uninstall jobs themselves are
 * tested through the managers that use them.)
 */
package com.zalneren.mario.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.zalneren.mario.appmanager.error.Error;
import com.zalneren.mario.appmanager.model.AppInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * Observer calls in the order they arrive, each as a short label.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void observe() {
        // The reset comes before the observer is added, so the observer is attached to the fresh
        // AppManager that the tests use.
        SystemHost.reset(AppManager.class);
        AppManager.getInstance().addObserver(new OperateObserver() {
            public void onInstallProcessing(String p) { events.add("installing " + p); }
            // The success label takes the package name from the AppInfo, not from the first
            // argument.
            public void onInstallSucceeded(String p, AppInfo i) { events.add("installed " + i.getPackageName()); }
            public void onInstallFailed(String p, Error e) { events.add("install failed " + e); }
            public void onSilentInstallProcessing(String p) { events.add("silent " + p); }
            public void onUninstallProcessing(String p) { events.add("uninstalling " + p); }
            public void onUninstallSucceeded(String p) { events.add("uninstalled " + p); }
            public void onUninstallFailed(String p, Error e) { events.add("uninstall failed " + e); }
        });
    }

    @Test
    public void whatCannotBeDoneNeverReachesTheSystem() throws Exception {
        File notApk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.apk");
        Files.write(notApk.toPath(), "not a package".getBytes("UTF-8"));
        // The file exists but holds no package, which gives PACKAGE_PARSE_ERROR. The next path
        // does not exist, which gives FILE_NO_EXIST_ERROR.
        AppManager.getInstance().install(notApk.getPath());
        // runService after each call processes that request before the next one starts the service
        // again.
        SystemHost.runService();
        AppManager.getInstance().install(new File(notApk.getParent(), "missing.apk").getPath());
        SystemHost.runService();
        // Nothing is recorded under this name, so the uninstall fails with NO_APP_ERROR.
        AppManager.getInstance().uninstall("com.example.not.installed");
        SystemHost.runService();

        assertEquals(Arrays.asList("install failed PACKAGE_PARSE_ERROR", "install failed FILE_NO_EXIST_ERROR",
                "uninstall failed NO_APP_ERROR"), events);
        // A null screen shows that neither the installer nor the uninstall screen was started.
        assertNull(SystemHost.nextScreen());
    }

    @Test
    public void anUpdateIsAnInstallNotAnUninstall() {
        SystemHost.packageAdded("com.example.store.skyrace");
        // A removal flagged EXTRA_REPLACING between two adds is the update. The expected list has
        // two installs and no uninstall event.
        SystemHost.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.store.skyrace"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        SystemHost.packageAdded("com.example.store.skyrace");

        assertEquals(Arrays.asList("installed com.example.store.skyrace", "installed com.example.store.skyrace"), events);
    }
}
