/*
 * Test help for the install chain: starts each test with fresh managers on Wi-Fi, and downloads a
 * game package from the store stand-in through DownloadManager.
 */
package com.zalneren.controller.lemigameassistance.manager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

final class StoreDownloads {

    private StoreDownloads() {
    }

    /**
     * Resets every singleton in the download and install chain, the download repository and
     * provider included, so no download or cached info from an earlier test survives. It then
     * reports an active, connected Wi-Fi network.
     */
    static void startFresh() {
        SystemHost.reset(AppManager.class, InstallManager.class, ZipManager.class, CleanManager.class,
                DownloadInfoCache.class, DownloadManager.class, DownloadRepository.class, DownloadProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Builds the info cache right away, after the reset, rather than waiting for its first
        // use.
        DownloadInfoCache.getInstance();
    }

    /** Starts the download and returns the file it is saved to. */
    static File download(String pkg, DownloadInfo.ContentType type) {
        // Only the ZIP type maps to .zip; every other content type gets .apk.
        String extension = type == DownloadInfo.ContentType.ZIP ? ".zip" : ".apk";
        String url = StoreServer.start().replace("api/", "files/packages/") + pkg + extension;
        // The resume key is the package name, and finished and getDownloadInfo look the download
        // up by that same key.
        DownloadManager.getInstance().startDownload(DownloadRequest.newBuilder().setKeyForResume(pkg).setUrl(url)
                .setContentType(type).setDownloadPath(StoragePaths.getContentPath(type))
                .setFileName(pkg + extension).setTitle(pkg).build());
        // The path is built from the same folder and file name given to the request; the file may
        // not exist yet when this returns.
        return new File(StoragePaths.getContentPath(type), pkg + extension);
    }

    static boolean finished(String pkg) {
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(pkg);
        // A package with no known download gives null here, which counts as not finished.
        return info != null && info.getStatus() == DownloadInfo.Status.SUCCESS;
    }
}
