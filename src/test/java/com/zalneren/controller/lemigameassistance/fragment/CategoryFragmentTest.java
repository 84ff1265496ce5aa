/*
 * The Category tab from the app's start: My games, its first entry, lists the games the device has
 * installed that the store knows; LEFT from the Settings page lands on its last entry.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.CategoryDetailActivity;
import com.zalneren.mario.appmanager.SystemHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CategoryFragmentTest {

    @Test
    public void myGamesListsTheInstalledGames() {
        SystemHost.record("com.example.store.blockdrop");
        SystemHost.record("com.example.store.goalkeeper");
        TvHost tv = new TvHost().start().press("UP").press("RIGHT").press("DOWN").press("ENTER");

        assertTrue(tv.current() instanceof CategoryDetailActivity);
        assertTrue(tv.texts().containsAll(Arrays.asList("Mine", "Block Drop", "Goal Keeper", "1 / 1")));
        assertFalse(tv.texts().contains("Sky Race"));
        assertEquals(R.id.game_item_layout, tv.focused().getId());
    }

    @Test
    public void leftFromSettingsLandsOnTheLastCategory() {
        // The store's seven categories fill the row of eight that My games starts.
        TvHost tv = new TvHost().start().press("UP").press("RIGHT").press("RIGHT").press("DOWN").press("LEFT");

        assertEquals(R.id.category_item, tv.focused().getId());
        tv.press("ENTER");
        assertTrue(tv.current() instanceof CategoryDetailActivity);
        assertEquals("Shooter", tv.texts().get(0));
    }
}
