/*
 * The settings tab from the app's start: each card opens its page under its title (the account card
 * signs the device in first).
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SettingsFragmentTest {

    @Test
    public void eachCardOpensItsPage() {
        // Up, Right, Right, Down take focus from the start screen to the first settings card,
        // which is asserted to be the account card.
        TvHost tv = new TvHost().start().press("UP").press("RIGHT").press("RIGHT").press("DOWN");
        assertEquals(R.id.account_button, tv.focused().getId());
        assertPage(tv.press("ENTER"), "Account", AccountDetailFragment.class);
        // Each BACK leaves SettingsActivity for the tab. The next card is then focused by its id,
        // so the check covers every card whatever their placement.
        assertPage(open(tv.press("BACK"), R.id.settings_button), "Settings", SettingsDetailFragment.class);
        assertPage(open(tv.press("BACK"), R.id.download_manager_button), "Downloads", DownloadManageFragment.class);
        assertPage(open(tv.press("BACK"), R.id.uninstall_manage_button), "Uninstall", UninstallManageFragment.class);
        assertPage(open(tv.press("BACK"), R.id.about_button), "About", AboutFragment.class);
    }

    /**
     * Focuses the card with the given view id and presses ENTER. It returns the same host, so
     * calls can be chained.
     */
    private static TvHost open(TvHost tv, int card) {
        tv.current().findViewById(card).requestFocus();
        return tv.press("ENTER");
    }

    /**
     * The title must be the first text on screen. The fragment in fragment_container must be
     * exactly the given class; a subclass would fail the equality check.
     */
    private static void assertPage(TvHost tv, String title, Class<?> page) {
        assertTrue(tv.current() instanceof SettingsActivity);
        assertEquals(title, tv.texts().get(0));
        assertEquals(page, ((FragmentActivity) tv.current()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getClass());
    }
}
