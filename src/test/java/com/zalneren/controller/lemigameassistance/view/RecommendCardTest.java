/*
 * The recommend tab's subject and lottery cards under ENTER, through TvHost: a subject card opens the
 * subject's page, and the lottery card signs the viewer in before it opens the lottery, started, with its dates.
 */
package com.zalneren.controller.lemigameassistance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.activity.LotteryActivity;
import com.zalneren.controller.lemigameassistance.activity.SubjectDetailActivity;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class RecommendCardTest {

    // Five game cards, then the subjects 101, 103 and 102, then the lottery.
    private static TvHost enterOnCard(int index) {
        TvHost tv = new TvHost().start();
        ((StaggeredHorizontalCardContainer) tv.current().findViewById(R.id.recommend_card_container))
                .getCardAt(index).requestFocus();
        return tv;
    }

    @Test
    public void subjectCardOpensTheSubjectPage() {
        TvHost tv = enterOnCard(5).press("ENTER");

        assertTrue(tv.current() instanceof SubjectDetailActivity);
        assertEquals(101L, tv.current().getIntent().getLongExtra(ArgumentKeys.SUBJECT_ID, 0));
        assertEquals("Race Night", tv.texts().get(0));
    }

    @Test
    public void lotteryCardSignsInThenOpensTheLottery() {
        TvHost tv = enterOnCard(8);
        assertFalse(GameMasterAccountManager.getInstance().isLoggedIn());

        tv.press("ENTER");
        assertTrue(GameMasterAccountManager.getInstance().isLoggedIn());
        assertEquals("Signed in", ShadowToast.getTextOfLatestToast());
        assertTrue(tv.current() instanceof LotteryActivity);
        // The card's dates, which any caller gets, open the lottery as started: its title and others' awards show.
        List<String> texts = tv.texts();
        assertTrue(texts.toString(), texts.get(texts.indexOf("Lottery awards") + 1).startsWith("LM****"));
    }
}
