/*
 * The account page from the start command: Settings → account signs in and opens it; saving refuses an
 * empty nick with its toast and sends a typed nick to the store stand-in.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AccountDetailFragmentTest {

    @Test
    public void saveRefusesAnEmptyNickAndSendsAChangedOne() throws Exception {
        TvHost tv = new TvHost().start();
        // UP to the tab strip, two RIGHTs to the Settings tab, DOWN into its page and ENTER on the
        // focused entry.
        for (String key : "UP RIGHT RIGHT DOWN ENTER".split(" ")) {
            tv.press(key);
        }
        assertTrue(((FragmentActivity) tv.current()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof AccountDetailFragment);
        // A new account starts with an empty nick on the store.
        assertEquals("", storedNick());

        // From the gender toggle to OK, with the nick the new account has: empty.
        tv.press("DOWN").press("RIGHT").press("ENTER");
        assertEquals("Please enter a nickname", ShadowToast.getTextOfLatestToast());
        // Still empty, so the refused save changed nothing on the store.
        assertEquals("", storedNick());

        // Three UPs reach the nick field, M, A and X type into it, and three DOWNs return to OK;
        // the store gets the letters in lower case.
        for (String key : "UP UP UP M A X DOWN DOWN DOWN ENTER".split(" ")) {
            tv.press(key);
        }
        assertEquals("Your details have been saved", ShadowToast.getTextOfLatestToast());
        assertEquals("max", storedNick());
    }

    /**
     * Asks the store for the current user with its uid and auth code; the ret check makes a failed
     * lookup fail the test instead of returning a nick.
     */
    private static String storedNick() throws Exception {
        GameMasterAccountManager account = GameMasterAccountManager.getInstance();
        URL url = new URL(AppPrefs.getStoreAddress() + "account/user?uid=" + account.getCurrentUser().getUid()
                + "&authCode=" + account.getAuthCode());
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject user = JsonParser.parseReader(in).getAsJsonObject();
            assertEquals(0, user.get("ret").getAsInt());
            return user.get("nick").getAsString();
        }
    }
}
