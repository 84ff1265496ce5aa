/*
 * The Category tab's way to a game, from the app's start: a category opens its games in pages of
 * ten with the page label and the arrows, moving down onto the next page fetches the page after it,
 * a tile opens the game's page, and BACK returns to the tile and then to the category.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.CategoryDetailActivity;
import com.zalneren.controller.lemigameassistance.activity.ExploreActivity;
import com.zalneren.controller.lemigameassistance.activity.GameDetailActivity;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CategoryDetailFragmentTest {

    @Test
    public void nextPagesLeadToAGamePageAndBack() {
        // Category tab; My games, then Action below it: 21 games, the first 20 loaded at once.
        TvHost tv = new TvHost().start().press("UP").press("RIGHT").press("DOWN").press("DOWN");
        View category = tv.focused();
        tv.press("ENTER");
        Activity detail = tv.current();
        assertTrue(detail instanceof CategoryDetailActivity);
        assertTrue(tv.texts().contains("Action"));
        assertPage(detail, "1 / 3", View.GONE, View.VISIBLE);

        // Down the two lines of the first page onto the second, whose first game is Street Fists.
        tv.press("DOWN").press("DOWN");
        assertPage(detail, "2 / 3", View.VISIBLE, View.VISIBLE);
        assertTrue(tv.texts().contains("Street Fists"));

        // The third page, Castle Quest alone, was fetched on the way.
        tv.press("DOWN").press("DOWN");
        assertPage(detail, "3 / 3", View.VISIBLE, View.GONE);
        View tile = tv.focused();

        tv.press("ENTER");
        assertTrue(tv.current() instanceof GameDetailActivity);
        assertEquals("com.example.store.castlequest",
                tv.current().getIntent().getStringExtra(ArgumentKeys.KEY_PACKAGE_NAME));

        tv.press("BACK");
        assertEquals(detail, tv.current());
        assertEquals(tile, tv.focused());
        tv.press("BACK");
        assertTrue(tv.current() instanceof ExploreActivity);
        assertEquals(category, tv.focused());
    }

    private static void assertPage(Activity detail, String label, int previous, int next) {
        assertEquals(label, ((TextView) detail.findViewById(R.id.category_detail_page_num)).getText().toString());
        assertEquals(previous, detail.findViewById(R.id.category_detail_pre_screen_button).getVisibility());
        assertEquals(next, detail.findViewById(R.id.category_detail_next_screen_button).getVisibility());
    }
}
