/*
 * The download manager from the start command: a game's download, started and paused on its page,
 * is listed under Explore, Settings, Downloads with its progress, and cancelling it removes its row
 * and its download.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The test first runs a whole key path: the first recommended game is opened and its download
 * handled on its page, then BACK, the tab strip and the Settings page lead to the Downloads list.
 * The row is checked through its texts and progress bar, then cancelled with the focused button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class DownloadManageFragmentTest {

    @Test
    public void listsADownloadWithProgressAndCancelRemovesIt() {
        TvHost tv = new TvHost().start();
        // Three ENTERs: open the first recommended game, start its download, then pause it.
        for (String key : "ENTER ENTER ENTER BACK UP RIGHT RIGHT DOWN RIGHT RIGHT ENTER".split(" ")) {
            tv.press(key);
        }

        assertTrue(tv.current() instanceof SettingsActivity);
        List<String> texts = tv.texts();
        assertTrue(texts.toString(), texts.contains("Castle Quest"));
        // The text two places after the title must be 1% to 99%, so the download is neither empty
        // nor finished.
        assertTrue(texts.toString(), texts.get(texts.indexOf("Castle Quest") + 2).matches("[1-9][0-9]?%"));
        assertTrue(((ProgressBar) tv.current().findViewById(R.id.downloading_progressbar)).getProgress() > 0);
        // Focus starts on the row's cancel button, so the ENTER below cancels.
        assertEquals(R.id.downloading_cancel_button, tv.focused().getId());

        tv.press("ENTER");

        assertFalse(tv.texts().contains("Castle Quest"));
        // The download's key is the game's package name, so its info must be gone as well.
        assertNull(DownloadManager.getInstance().getDownloadInfo("com.example.store.castlequest"));
    }
}
