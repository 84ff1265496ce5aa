/*
 * The update's install rule: a downloaded APK goes to the installer only when it is the app's own
 * package with the installed app's signatures. Robolectric reads no signature from an APK (asked
 * for them, it gives no archive info), so the signed cases register the system's reading of the
 * stand-in's APKs with the signature added.
 */
package com.zalneren.controller.lemigameassistance.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zalneren.stub.store.StoreServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final PackageManager pm = app.getPackageManager();

    @Test
    public void onlyTheAppsOwnPackageWithItsSignatureIsInstalled() throws Exception {
        Signature maker = new Signature(new byte[] {1, 2, 3, 4});
        // As Robolectric gives them: neither the archive nor the app has a signature.
        assertFalse(installs(storeApk(app.getPackageName()), null));
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {maker};

        assertFalse(installs(storeApk(app.getPackageName()), null));
        assertFalse(installs(storeApk("com.example.store.skyrace"), maker));
        assertFalse(installs(storeApk(app.getPackageName()), new Signature(new byte[] {5, 6, 7, 8})));
        assertTrue(installs(storeApk(app.getPackageName()), maker));
    }

    /** Whether installApk hands the APK, signed as given (null: as Robolectric reads it), to AppManager. */
    private boolean installs(File apk, Signature signature) {
        if (signature != null) {
            PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
            info.signatures = new Signature[] {signature};
            shadowOf(pm).setPackageArchiveInfo(apk.getPath(), info);
        }
        while (shadowOf(app).getNextStartedService() != null) {
            // drops the services started before
        }
        AppUpdateManager.getInstance().installApk(apk.getPath());
        return shadowOf(app).getNextStartedService() != null;
    }

    private static File storeApk(String packageName) throws Exception {
        File apk = File.createTempFile(packageName, ".apk");
        try (InputStream in = StoreServer.class.getResourceAsStream("apk/" + packageName + ".apk")) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return apk;
    }
}
