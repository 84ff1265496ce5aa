/*
 * The settings page's clean switch: a game is installed from its page, its package is put back in
 * the downloads as left over (as when the app stops before its own clean after the install), and
 * the switch deletes it and reports the space it freed.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.GameDetailActivity;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.base.utils.FileSizeUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SettingsDetailFragmentTest {

    private static final String GAME = "com.example.store.skyrace";

    @Test
    public void cleanReportsTheSpaceItFreed() throws Exception {
        TvHost tv = new TvHost().start();
        GameDetailActivity.launch(tv.current(), GAME);
        tv.settle().press("ENTER");
        for (int i = 0; i < 10 && !AppManager.getInstance().isInstalled(GAME); i++) {
            tv.settle();
        }
        assertTrue(AppManager.getInstance().isInstalled(GAME));
        // The app deletes the package once the game is installed; the test then puts it back.
        File leftover = new File(DownloadManager.getInstance().getDownloadInfo(GAME).getFilePath());
        for (int i = 0; i < 10 && leftover.exists(); i++) {
            tv.settle();
        }
        Files.write(leftover.toPath(), new byte[300 * 1024]);
        tv.press("BACK").press("UP").press("RIGHT").press("RIGHT").press("DOWN");
        tv.current().findViewById(R.id.settings_button).requestFocus();
        tv.press("ENTER");
        assertTrue(tv.current() instanceof SettingsActivity);
        assertEquals(R.id.settings_detail_switcher, tv.focused().getId());

        tv.press("ENTER");

        assertEquals(FileSizeUtils.formatSize(300 * 1024) + " freed", ShadowToast.getTextOfLatestToast());
        assertFalse(leftover.exists());
    }
}
