/*
 * The app's start, driven by the remote through TvHost: welcome, startup posters, then Explore on its
 * recommend tab under the title bar, and the keys between the tab strip and the page.
 */
package com.zalneren.controller.lemigameassistance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.view.RecommendCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ExploreActivityTest {

    @Test
    public void startGoesThroughWelcomeAndPostersToTheRecommendTab() {
        final TvHost tv = new TvHost();
        final List<String> screens = new ArrayList<>();
        tv.onScreenLeft(() -> screens.add(tv.current().getClass().getSimpleName() + " " + tv.texts()));
        tv.start();

        assertEquals(2, screens.size());
        assertTrue(screens.get(0), screens.get(0).startsWith("WelcomeActivity") && screens.get(0).contains("Tip: ")
                && screens.get(0).endsWith(", 1.0]"));
        assertTrue(screens.get(1), screens.get(1).startsWith("StartUpActivity"));
        ExploreActivity explore = (ExploreActivity) tv.current();
        assertEquals(1, ((ViewPager) explore.findViewById(R.id.common_view_pager)).getCurrentItem());
        assertTrue(tv.focused() instanceof RecommendCard);
        // The title bar: the app name, the clock, and the ethernet icon of a TV on its wire.
        assertEquals("Lemi Game Assistance", tv.texts().get(0));
        assertTrue(((TextView) explore.findViewById(R.id.title_clock)).getText().toString().matches("\\d{1,2}:\\d{2}"));
        assertEquals(1, ((ImageView) explore.findViewById(R.id.title_network)).getDrawable().getLevel());
    }

    @Test
    public void upReachesTheTabsWhereRightSwitchesTabAndDownEntersThePage() {
        TvHost tv = new TvHost().start();
        ViewPager pager = (ViewPager) tv.current().findViewById(R.id.common_view_pager);

        assertEquals("Recommended", ((TextView) tv.press("UP").focused()).getText().toString());
        assertEquals("Categories", ((TextView) tv.press("RIGHT").focused()).getText().toString());
        assertEquals(2, pager.getCurrentItem());
        tv.press("DOWN");
        assertTrue(pager.hasFocus());
        assertEquals(2, pager.getCurrentItem());
    }
}
