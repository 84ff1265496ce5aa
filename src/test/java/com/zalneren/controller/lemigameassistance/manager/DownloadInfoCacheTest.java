/*
 * A finished game download goes on to its install: an APK straight to the system installer, a ZIP
 * after it is unzipped with its progress shown; a file that is no package fails to install. The
 * store stand-in serves the packages; the test plays the system, which installs the package and
 * broadcasts that it was added.
 */
package com.zalneren.controller.lemigameassistance.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.mario.appmanager.SystemHost;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadInfoCacheTest {

    /**
     * Runs before each test, so every test starts its downloads from a fresh StoreDownloads state.
     */
    @Before
    public void startFresh() {
        StoreDownloads.startFresh();
    }

    @Test
    public void downloadedApkIsInstalledThroughTheSystem() {
        String pkg = "com.example.store.skyrace";
        File apk = StoreDownloads.download(pkg, DownloadInfo.ContentType.APP);

        // Running the started service hands the finished download on. For an APK, the next screen
        // is the system installer.
        SystemHost.runService();
        // The installer is reached by a view intent with the package-archive MIME type. Its data
        // path ends with the APK's own path; endsWith allows any prefix the URI adds.
        Intent installer = SystemHost.nextScreen();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith(apk.getPath()));
        // Until the system reports the package as added, the install stays INSTALLING.
        assertEquals(InstallManager.InstallStatus.INSTALLING, InstallManager.getInstance().getInstallStatus(pkg));

        // The added broadcast finishes the install. The test waits for the APK to be deleted, then
        // expects SUCCESS and the Installed toast.
        SystemHost.packageAdded(pkg);
        SystemHost.await(() -> !apk.exists());
        assertEquals(InstallManager.InstallStatus.SUCCESS, InstallManager.getInstance().getInstallStatus(pkg));
        assertEquals("Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zipIsUnzippedWithProgressThenItsApkInstalled() {
        String pkg = "com.example.store.castlequest";
        // Collects every percent reported while the ZIP is unpacked. The status callback is left
        // empty, and the status is read from ZipManager afterwards.
        final List<Integer> progress = new ArrayList<Integer>();
        ZipManager.ZipListener listener = new ZipManager.ZipListener() {
            public void onZipProgress(String packageName, int percent) {
                progress.add(percent);
            }

            public void onZipStatus(String packageName, ZipManager.ZipStatus status) {
            }
        };
        ZipManager.getInstance().addListener(listener);
        File zip = StoreDownloads.download(pkg, DownloadInfo.ContentType.ZIP);

        SystemHost.runService();
        Intent installer = SystemHost.nextScreen();
        // The installer gets the APK unpacked from the ZIP, at the path that getApkPath gives for
        // this package and archive.
        assertTrue(installer.getData().getPath().endsWith(ZipManager.getApkPath(pkg, zip.getPath())));
        assertEquals(ZipManager.ZipStatus.SUCCESS, ZipManager.getInstance().getZipStatus(pkg));
        // The last percent must be 100, and each must be strictly above the one before it, so a
        // repeated or falling value fails.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
        // The ZIP also yields an OBB, placed as main.7.<package>.obb in the package's folder under
        // Android/obb on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Android/obb/" + pkg + "/main.7." + pkg + ".obb").isFile());

        SystemHost.packageAdded(pkg);
        // Once the package is added, both the ZIP and the APK unpacked from it are deleted, and
        // the package leaves the pending list.
        SystemHost.await(() -> !zip.exists() && !new File(ZipManager.getApkPath(pkg, zip.getPath())).exists());
        assertFalse(InstallManager.getInstance().getPendingPackages().contains(pkg));
    }

    @Test
    public void fileThatIsNoApkFailsToInstall() throws Exception {
        // The file has an APK name but holds only text, so the installer cannot read it as a
        // package.
        File notApk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.apk");
        Files.write(notApk.toPath(), "not a package".getBytes("UTF-8"));

        // The install is started directly, with no download before it. The service run then
        // attempts it, and the test waits for the resulting toast.
        InstallManager.getInstance().install("com.example.broken", notApk.getPath());
        SystemHost.runService();
        SystemHost.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(InstallManager.InstallStatus.FAILED, InstallManager.getInstance().getInstallStatus("com.example.broken"));
        // A failed install keeps its package in the pending list, with status FAILED and the
        // Install failed toast.
        assertTrue(InstallManager.getInstance().getPendingPackages().contains("com.example.broken"));
        assertEquals("Install failed", ShadowToast.getTextOfLatestToast());
    }
}
