/*
 * An unzip that cannot read its ZIP fails and stays pending for another try; one the user cancels
 * stops and is no longer pending.
 */
package com.zalneren.controller.lemigameassistance.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalneren.mario.appmanager.SystemHost;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZipManagerTest {

    @Test
    public void brokenZipFailsAndCanceledUnzipStops() throws Exception {
        // A fresh ZipManager, so no status or pending package is left from another test.
        SystemHost.reset(ZipManager.class);
        ZipManager zipManager = ZipManager.getInstance();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File broken = new File(dir, "broken.zip");
        // Plain text under a .zip name, so reading it as an archive fails.
        Files.write(broken.toPath(), "not a zip".getBytes("UTF-8"));
        File zip = new File(dir, "game.zip");
        // A readable archive holding one 64 KB entry of zero bytes named game.apk.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("game.apk"));
            out.write(new byte[64 * 1024]);
        }

        zipManager.unzip("broken", broken.getPath());
        // The unzip of the broken file runs off the test thread, so the test waits for FAILED
        // rather than checking right away.
        SystemHost.await(() -> zipManager.getZipStatus("broken") == ZipManager.ZipStatus.FAILED);
        zipManager.cancel("game");
        // The cancel comes before the work starts. doUnzip runs on this thread, so the status
        // below is final when it returns.
        zipManager.doUnzip("game", zip.getPath());

        assertEquals(ZipManager.ZipStatus.CANCEL_BY_USER, zipManager.getZipStatus("game"));
        // A failed unzip stays pending for another try; a canceled one is dropped.
        assertTrue(zipManager.getPendingPackages().contains("broken"));
        assertFalse(zipManager.getPendingPackages().contains("game"));
    }
}
