/*
 * The Subject tab's way to a game, from the app's start: a subject card opens the subject's poster
 * and its games in screens of six with the arrows, a tile opens the game's page, and BACK returns
 * to the tile and then to the card.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.ExploreActivity;
import com.zalneren.controller.lemigameassistance.activity.GameDetailActivity;
import com.zalneren.controller.lemigameassistance.activity.SubjectDetailActivity;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SubjectDetailFragmentTest {

    @Test
    public void subjectGamesLeadToAGamePageAndBack() {
        // Subject tab, then the card under the first one: Quick Action, eight games.
        TvHost tv = new TvHost().start().press("UP").press("LEFT").press("DOWN").press("DOWN");
        View card = tv.focused();
        tv.press("ENTER");
        Activity subject = tv.current();
        assertTrue(subject instanceof SubjectDetailActivity);
        assertTrue(tv.texts().contains("Quick Action"));
        ImageView poster = subject.findViewById(R.id.subject_detail_poster);
        assertEquals(640, ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth());
        assertArrows(subject, View.GONE, View.VISIBLE);

        // Across the three columns of the first screen onto the second one.
        tv.press("RIGHT").press("RIGHT").press("RIGHT");
        View tile = tv.focused();
        assertTrue(tv.texts().contains("Arrow Hunter"));
        View screen = (View) tile.getParent().getParent();
        Rect shown = new Rect();
        screen.getLocalVisibleRect(shown);
        assertEquals(screen.getWidth(), shown.width());
        assertArrows(subject, View.VISIBLE, View.GONE);

        tv.press("ENTER");
        assertTrue(tv.current() instanceof GameDetailActivity);
        assertEquals("com.example.store.arrowhunter",
                tv.current().getIntent().getStringExtra(ArgumentKeys.KEY_PACKAGE_NAME));

        tv.press("BACK");
        assertEquals(subject, tv.current());
        assertEquals(tile, tv.focused());
        tv.press("BACK");
        assertTrue(tv.current() instanceof ExploreActivity);
        assertEquals(card, tv.focused());
    }

    private static void assertArrows(Activity subject, int previous, int next) {
        assertEquals(previous, subject.findViewById(R.id.subject_detail_pre_screen_button).getVisibility());
        assertEquals(next, subject.findViewById(R.id.subject_detail_next_screen_button).getVisibility());
    }
}
