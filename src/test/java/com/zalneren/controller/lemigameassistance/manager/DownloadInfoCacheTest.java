/*
 * A finished game download goes on to its install: an APK straight to the system installer, a ZIP
 * after it is unzipped with its progress shown. The store stand-in serves the packages; the test
 * plays the system, which installs the package and broadcasts that it was added.
 */
package com.zalneren.controller.lemigameassistance.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.download.DownloadRequest;
import com.zalneren.controller.lemigameassistance.utils.StoragePaths;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.appmanager.SystemHost;
import com.zalneren.mario.download.rpc.DownloadProvider;
import com.zalneren.mario.download.rpc.DownloadRepository;
import com.zalneren.stub.store.StoreServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadInfoCacheTest {

    @Before
    public void startFresh() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        SystemHost.reset(AppManager.class, InstallManager.class, ZipManager.class, DownloadInfoCache.class,
                DownloadManager.class, DownloadRepository.class, DownloadProvider.class);
        DownloadInfoCache.getInstance();
    }

    @Test
    public void downloadedApkIsInstalledThroughTheSystem() {
        String pkg = "com.example.store.skyrace";
        File apk = download(pkg, DownloadInfo.ContentType.APP);

        SystemHost.runService();
        Intent installer = SystemHost.nextScreen();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().getPath().endsWith(apk.getPath()));
        assertEquals(InstallManager.InstallStatus.INSTALLING, InstallManager.getInstance().getInstallStatus(pkg));

        SystemHost.packageAdded(pkg);
        SystemHost.await(() -> !apk.exists());
        assertEquals(InstallManager.InstallStatus.SUCCESS, InstallManager.getInstance().getInstallStatus(pkg));
        assertEquals("Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zipIsUnzippedWithProgressThenItsApkInstalled() {
        String pkg = "com.example.store.castlequest";
        final List<Integer> progress = new ArrayList<Integer>();
        ZipManager.ZipListener listener = new ZipManager.ZipListener() {
            public void onZipProgress(String packageName, int percent) {
                progress.add(percent);
            }

            public void onZipStatus(String packageName, ZipManager.ZipStatus status) {
            }
        };
        ZipManager.getInstance().addListener(listener);
        File zip = download(pkg, DownloadInfo.ContentType.ZIP);

        SystemHost.runService();
        Intent installer = SystemHost.nextScreen();
        assertTrue(installer.getData().getPath().endsWith(ZipManager.getApkPath(pkg, zip.getPath())));
        assertEquals(ZipManager.ZipStatus.SUCCESS, ZipManager.getInstance().getZipStatus(pkg));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Android/obb/" + pkg + "/main.7." + pkg + ".obb").isFile());

        SystemHost.packageAdded(pkg);
        SystemHost.await(() -> !zip.exists() && !new File(ZipManager.getApkPath(pkg, zip.getPath())).exists());
        assertFalse(InstallManager.getInstance().getPendingPackages().contains(pkg));
    }

    /** Downloads the package from the store stand-in and returns the file it will be saved to. */
    private static File download(String pkg, DownloadInfo.ContentType type) {
        String extension = type == DownloadInfo.ContentType.ZIP ? ".zip" : ".apk";
        String url = StoreServer.start().replace("api/", "files/packages/") + pkg + extension;
        DownloadManager.getInstance().startDownload(DownloadRequest.newBuilder().setKeyForResume(pkg).setUrl(url)
                .setContentType(type).setDownloadPath(StoragePaths.getContentPath(type))
                .setFileName(pkg + extension).setTitle(pkg).build());
        return new File(StoragePaths.getContentPath(type), pkg + extension);
    }
}
