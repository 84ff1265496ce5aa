/*
 * The settings' clean deletes the packages of installed games, keeps those still to be installed,
 * and reports the bytes it freed to its listeners and in a toast.
 */
package com.zalneren.controller.lemigameassistance.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.mario.appmanager.SystemHost;
import com.zalneren.mario.base.utils.FileSizeUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CleanManagerTest {

    @Test
    public void cleanReportsTheBytesItFreed() {
        // Resets the download state, so no package from an earlier run counts toward the freed
        // bytes.
        StoreDownloads.startFresh();
        // Both games are downloaded as APP packages, and the test waits until each has finished.
        // Only Sky Race is recorded as installed, so the clean must delete its file and keep Block
        // Drop's.
        File installed = StoreDownloads.download("com.example.store.skyrace", DownloadInfo.ContentType.APP);
        File waiting = StoreDownloads.download("com.example.store.blockdrop", DownloadInfo.ContentType.APP);
        SystemHost.await(() -> StoreDownloads.finished("com.example.store.skyrace")
                && StoreDownloads.finished("com.example.store.blockdrop"));
        SystemHost.record("com.example.store.skyrace");
        // The size is read before the clean, because the file is gone afterwards.
        long size = installed.length();
        // The one-slot array lets the lambda store the reported size. A size of -1 means the
        // listener has not been called yet, since any real size is 0 or more.
        final long[] freed = {-1};
        CleanManager.CleanListener listener = cleanSize -> freed[0] = cleanSize;
        CleanManager.getInstance().addListener(listener);

        CleanManager.getInstance().startClean();
        // The size and the toast are waited for, rather than read right after startClean returns.
        SystemHost.await(() -> freed[0] >= 0 && ShadowToast.getTextOfLatestToast() != null);

        // A positive size keeps the check meaningful: with an empty file, freeing nothing would
        // also report 0.
        assertTrue(size > 0);
        assertEquals(size, freed[0]);
        assertFalse(installed.exists());
        assertTrue(waiting.exists());
        assertEquals(FileSizeUtils.formatSize(size) + " freed", ShadowToast.getTextOfLatestToast());
    }
}
