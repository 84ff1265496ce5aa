/*
 * A subject that fails to load, from the app's start: the list screen hands focus to the retry
 * button, and a retry once the store answers again loads the subject and focuses its first game.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.SubjectDetailActivity;
import com.zalneren.stub.store.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SubjectDetailLoadFailureTest {

    @Test
    public void failedSubjectOffersARetry() {
        TvHost tv = new TvHost().start().press("UP").press("LEFT").press("DOWN");
        StoreServer.stop();
        tv.press("ENTER");
        assertTrue(tv.current() instanceof SubjectDetailActivity);
        assertEquals(R.id.tips_refresh_button, tv.focused().getId());

        AppPrefs.setStoreAddress(StoreServer.start());
        tv.press("ENTER");
        assertTrue(tv.texts().contains("Sky Race"));
        assertEquals(R.id.game_item_layout, tv.focused().getId());
    }
}
