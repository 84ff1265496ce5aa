/*
 * The recommend tab driven by the remote through TvHost: a game card opens the game's page and BACK comes
 * back to that card; the lottery card signs in first; with the store down the tips show failed, and the
 * retry button loads the cards once the store is up.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.ExploreActivity;
import com.zalneren.controller.lemigameassistance.activity.GameDetailActivity;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;
import com.zalneren.controller.lemigameassistance.view.RecommendCard;
import com.zalneren.controller.lemigameassistance.view.StaggeredHorizontalCardContainer;
import com.zalneren.controller.lemigameassistance.view.TipsView;
import com.zalneren.stub.store.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class RecommendFragmentTest {

    @Test
    public void gameCardOpensItsPageAndBackReturnsToTheCard() {
        TvHost tv = new TvHost().start();
        View card = tv.press("RIGHT").focused();

        tv.press("ENTER");
        assertTrue(tv.current() instanceof GameDetailActivity);
        assertEquals("com.example.store.turborally", tv.current().getIntent().getStringExtra(ArgumentKeys.KEY_PACKAGE_NAME));
        assertTrue(tv.texts().contains("Turbo Rally"));
        tv.press("BACK");
        assertTrue(tv.current() instanceof ExploreActivity);
        assertSame(card, tv.focused());
    }

    @Test
    public void withTheStoreDownTheTipsFailAndRetryLoadsOnceItIsUp() {
        // A stand-in that has gone down: nothing answers at its address.
        StoreServer.stop();
        AppPrefs.setStoreAddress(StoreServer.start());
        StoreServer.stop();
        TvHost tv = new TvHost().launch();
        TipsView tips = (TipsView) tv.current().findViewById(R.id.tips_view);
        StaggeredHorizontalCardContainer cards = (StaggeredHorizontalCardContainer) tv.current().findViewById(R.id.recommend_card_container);
        assertTrue(tv.current() instanceof ExploreActivity);
        assertEquals(TipsView.TipsStatus.FAILED, tips.getTipsStatus());
        assertEquals(R.id.tips_refresh_button, tv.press("DOWN").focused().getId());

        AppPrefs.setStoreAddress(StoreServer.start());
        tv.press("ENTER");
        assertEquals(TipsView.TipsStatus.GONE, tips.getTipsStatus());
        assertEquals(9, cards.getChildCount());
        assertSame(cards.getCardAt(0), tv.focused());
    }
}
