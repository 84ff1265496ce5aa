/*
 * The settings page's SD card switch, on a device with a mounted removable card: turning it on
 * copies the app's content to the card, and games downloaded then go there; turning it off asks
 * first and stops; the card's unmounting ends its use too.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.GameDetailActivity;
import com.zalneren.controller.lemigameassistance.config.AppCacheConstants;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.manager.SDCardManager;
import com.zalneren.controller.lemigameassistance.utils.StoragePaths;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Both tests install TvHost.Volumes as a shadow. The removable card it reports is mounted by the
 * CARD_IN press in openSettings and unmounted by CARD_OUT.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = TvHost.Volumes.class)
public class SdCardSwitchTest {

    @Test
    public void downloadsGoToTheCardUntilItsUseIsStopped() throws Exception {
        TvHost tv = openSettings();
        assertTrue(tv.texts().toString(), tv.texts().contains("External SD card"));
        // A ten-byte file under CONTENT_DIR's APP folder is the content whose copy under the
        // download directory is checked once the switch is on.
        File content = new File(AppCacheConstants.CONTENT_DIR, "APP/kept.apk");
        content.getParentFile().mkdirs();
        Files.write(content.toPath(), new byte[10]);

        // DOWN moves from the first row to the card's switch, and ENTER turns it on.
        tv.press("DOWN").press("ENTER");

        assertTrue(SDCardManager.getInstance().isInUse());
        assertEquals("Now using the SD card", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(StoragePaths.getDownloadDir(), "APP/kept.apk").exists());
        // On the game's page, settle lets it load, ENTER starts the download and BACK returns to
        // settings. The download's file path must then lie under the card's path.
        GameDetailActivity.launch(tv.current(), "com.example.store.skyrace");
        tv.settle().press("ENTER").press("BACK");
        assertTrue(DownloadManager.getInstance().getDownloadInfo("com.example.store.skyrace").getFilePath()
                .startsWith(tv.card().getPath()));

        // After BACK, focus is back on the switch, so this ENTER asks to turn it off. The dialog's
        // title, message and two buttons are then the only texts on screen, in that order.
        tv.press("ENTER");

        assertEquals(Arrays.asList("Stop using the SD card", "Stop using the SD card? Games on it will not be available.",
                "Stop", "Cancel"), tv.texts());
        // Focus starts on Stop, so ENTER confirms, and the card is no longer in use.
        tv.press("ENTER");
        assertFalse(SDCardManager.getInstance().isInUse());
    }

    @Test
    public void unmountingTheCardEndsItsUse() throws Exception {
        // The same DOWN and ENTER as in the first test turn the card's use on before it is
        // unmounted.
        TvHost tv = openSettings().press("DOWN").press("ENTER");
        assertTrue(SDCardManager.getInstance().isInUse());

        tv.press("CARD_OUT");

        assertFalse(SDCardManager.getInstance().isInUse());
    }

    /**
     * CARD_IN comes first, so the card is already mounted when the settings page lists its switch.
     * The settings card is focused by its id and opened with ENTER.
     */
    private static TvHost openSettings() {
        TvHost tv = new TvHost().start().press("CARD_IN").press("UP").press("RIGHT").press("RIGHT").press("DOWN");
        tv.current().findViewById(R.id.settings_button).requestFocus();
        return tv.press("ENTER");
    }
}
