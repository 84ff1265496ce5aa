/*
 * The game page from the start command: OK on the first recommended game opens its page with its
 * data and screenshots, and a page whose load failed loads again from its Retry button.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.GameDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Both tests open the first recommended game with ENTER and read the page through TvHost: its
 * texts, its focus and its screenshot views. The retry test breaks the page load by pointing
 * AppPrefs at a wrong store address, then restores the address before pressing Retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class GameDetailFragmentTest {

    @Test
    public void gamePageShowsItsDataAndScreenshots() {
        // ENTER on the recommend card focused at start opens the game page.
        TvHost tv = new TvHost().start().press("ENTER");

        assertTrue(tv.current() instanceof GameDetailActivity);
        // Focus lands on the download button once the page has loaded.
        assertEquals(R.id.game_detail_download_button, tv.focused().getId());
        List<String> texts = tv.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Castle Quest", "Downloads: 8820",
                "Play mode: Action | Online | Multiplayer", "Install", "Needs a network connection.",
                "Storm the castle with your friends online.")));
        // The line right after the title gives the size in KB, which may have decimals.
        assertTrue(texts.toString(), texts.get(texts.indexOf("Castle Quest") + 1).matches("Size: [0-9.]+ KB"));
        ViewGroup shots = (ViewGroup) tv.current().findViewById(R.id.game_detail_sreen_shot_container);
        // One image view per served screenshot.
        assertEquals(3, shots.getChildCount());
        for (int i = 0; i < shots.getChildCount(); i++) {
            // The served 320x180 screenshot, not the placeholder.
            assertEquals(320, ((BitmapDrawable) ((ImageView) shots.getChildAt(i)).getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void retryLoadsAPageThatFailed() {
        TvHost tv = new TvHost().start();
        String store = AppPrefs.getStoreAddress();
        // A path the store does not serve makes the page's load fail; the working address is kept
        // to restore below.
        AppPrefs.setStoreAddress(store + "unreachable/");
        tv.press("ENTER");
        // After the failed load, focus is on the Retry button.
        assertEquals(R.id.tips_refresh_button, tv.focused().getId());

        // Restored before Retry, so the reload reaches the working store.
        AppPrefs.setStoreAddress(store);
        tv.press("ENTER");

        assertEquals(R.id.game_detail_download_button, tv.focused().getId());
        // The title shows only once the reload has succeeded.
        assertTrue(tv.texts().contains("Castle Quest"));
    }
}
