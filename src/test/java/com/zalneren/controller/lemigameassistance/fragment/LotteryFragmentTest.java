/*
 * The lottery from the start command (Settings → account → lottery): a draw shows its award on the coin
 * and the user's list holds it; a stale auth code logs out and asks to sign in again; the draw's
 * animation stops on that answer and when the screen closes.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.mario.base.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LotteryFragmentTest {

    private final TvHost tv = new TvHost();

    @Test
    public void aDrawShowsItsAwardAndTheListHoldsIt() {
        LotteryFragment lottery = openLottery();
        tv.press("ENTER");
        String award = ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
        assertFalse(award.isEmpty());
        assertTrue(lottery.drawButton.isEnabled());
        assertFalse(ToastUtils.getHandler().hasCallbacks(lottery.rotateTask));

        // The disabled draw button handed focus to "Mine".
        List<String> list = tv.press("ENTER").texts();
        assertTrue(list.toString(), list.get(0).startsWith(award + "  "));
    }

    @Test
    public void aStaleAuthCodeLogsOutAndAsksToSignInAgain() {
        LotteryFragment lottery = openLottery();
        // The device signs in again elsewhere: the store issues a new auth code and refuses the app's.
        GameListApi.signIn(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID));
        tv.press("ENTER");
        assertTrue(tv.texts().contains("Your sign-in has expired. Sign in again?"));
        assertFalse(GameMasterAccountManager.getInstance().isLoggedIn());
        assertFalse(ToastUtils.getHandler().hasCallbacks(lottery.rotateTask));
        assertTrue(lottery.drawButton.isEnabled());

        tv.press("ENTER");
        assertEquals("Signed in", ShadowToast.getTextOfLatestToast());
        assertTrue(GameMasterAccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void closingTheScreenStopsTheDrawAnimation() {
        LotteryFragment lottery = openLottery();
        lottery.drawButton.performClick();
        tv.press("BACK");
        assertTrue(tv.current() instanceof SettingsActivity);
        assertFalse(ToastUtils.getHandler().hasCallbacks(lottery.rotateTask));
    }

    private LotteryFragment openLottery() {
        tv.start();
        for (String key : "UP RIGHT RIGHT DOWN ENTER DOWN ENTER".split(" ")) {
            tv.press(key);
        }
        return (LotteryFragment) ((FragmentActivity) tv.current()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }
}
