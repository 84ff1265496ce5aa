/*
 * GameMasterAccountManager against the store stand-in: sign-in kept across a restart, a profile
 * update, a stale auth code, the stand-in down, logout, and the lottery calls signed with the account.
 */
package com.zalneren.controller.lemigameassistance.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.mario.accountmanager.MarioAccountManager.AccountError;
import com.zalneren.mario.accountmanager.accountStorage.SharedPrefsAccountStorage;
import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.stub.store.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Each test runs against a fresh instance, so the one-slot arrays start empty; the Recorder
 * callbacks write into them and the waitFor conditions read them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMasterAccountManagerTest {

    private final AccountError[] loginError = new AccountError[1];
    private final boolean[] loggedIn = new boolean[1];

    @Before
    public void pointAtStandIn() {
        AppPrefs.setStoreAddress(StoreServer.start());
        // This device id is what the restarted manager's user must carry as its udid.
        Settings.Secure.putString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "tv-1");
    }

    @Test
    public void loginKeepsTheUserAcrossARestart() {
        GameMasterAccountManager manager = login(new GameMasterAccountManager());
        String authCode = manager.getAuthCode();
        // The auth code reaches storage in the background, so the test waits for it before a
        // second manager reads storage.
        waitFor(() -> authCode.equals(new SharedPrefsAccountStorage().getAuthCode()));

        GameMasterAccountManager restarted = new GameMasterAccountManager();
        // The new manager never logs in; it only loads the stored account, and that also completes
        // asynchronously.
        restarted.syncAccountInfo();
        waitFor(() -> restarted.isLoggedIn() && restarted.getCurrentUser() != null);

        assertEquals(authCode, restarted.getAuthCode());
        assertEquals(manager.getCurrentUser().getUid(), restarted.getCurrentUser().getUid());
        assertEquals("tv-1", restarted.getCurrentUser().getUdid());
    }

    @Test
    public void aNickUpdateReachesTheStandIn() {
        GameMasterAccountManager manager = login(new GameMasterAccountManager());
        User changed = manager.getCurrentUser();
        changed.setNick("Mario");
        // The listener is added after login, so outcome records only the result of the update
        // below.
        Object[] outcome = listen(manager);
        manager.updateUserInfo(changed);
        waitFor(() -> outcome[0] != null);

        assertEquals("Mario", ((User) outcome[0]).getNick());
        // A new sign-in of the device gets its profile from the stand-in.
        assertEquals("Mario", login(new GameMasterAccountManager()).getCurrentUser().getNick());
    }

    @Test
    public void anUpdateWithAStaleAuthCodeLogsOut() {
        GameMasterAccountManager manager = login(new GameMasterAccountManager());
        // A second sign-in of the same device; the assertions below expect it to make the first
        // manager's auth code stale.
        login(new GameMasterAccountManager());
        Object[] outcome = listen(manager);
        manager.updateUserInfo(manager.getCurrentUser());
        waitFor(() -> outcome[0] != null);

        assertEquals(AccountError.AUTH_INVALID, outcome[0]);
        assertFalse(manager.isLoggedIn());
    }

    @Test
    public void loginFailsWithNetworkInvalidWhenTheStandInIsDown() {
        StoreServer.stop();
        GameMasterAccountManager manager = new GameMasterAccountManager();
        manager.registerLoginCallback(new Recorder());
        manager.login();
        waitFor(() -> loginError[0] != null);

        assertEquals(AccountError.NETWORK_INVALID, loginError[0]);
        assertFalse(manager.isLoggedIn());
    }

    @Test
    public void logoutClearsTheAuthCode() {
        GameMasterAccountManager manager = login(new GameMasterAccountManager());
        String authCode = manager.getAuthCode();
        waitFor(() -> authCode.equals(new SharedPrefsAccountStorage().getAuthCode()));
        manager.logout();

        assertFalse(manager.isLoggedIn());
        // isLoggedIn turns false at once, but the stored auth code is cleared later, so it is
        // waited for.
        waitFor(() -> new SharedPrefsAccountStorage().getAuthCode().isEmpty());
    }

    @Test
    public void lotteryCallsCarryTheSignIn() {
        // The singleton is used here, since these calls carry the sign-in: logged out, the award
        // list answers ret -9 while the lottery answers 0; after login the award list answers 0.
        GameMasterAccountManager.getInstance().logout();
        assertEquals(-9, GameListApi.fetchAwardList().getRet());
        assertEquals(0, GameListApi.fetchLottery().getRet());
        login(GameMasterAccountManager.getInstance());

        assertEquals(0, GameListApi.fetchAwardList().getRet());
    }

    private GameMasterAccountManager login(GameMasterAccountManager manager) {
        // Reset before each sign-in so that a true left by an earlier login cannot end the wait
        // early.
        loggedIn[0] = false;
        Recorder recorder = new Recorder();
        manager.registerLoginCallback(recorder);
        manager.login();
        waitFor(() -> loggedIn[0]);
        // The recorder is removed so that it does not stay registered with a manager that later
        // tests in the method sign in again.
        manager.unregisterLoginCallback(recorder);
        assertTrue(manager.isLoggedIn());
        return manager;
    }

    // outcome[0] becomes the updated User or the AccountError.
    private static Object[] listen(GameMasterAccountManager manager) {
        Object[] outcome = new Object[1];
        manager.addListener(new GameMasterAccountManager.AccountListener() {
            @Override
            public void onAccountError(AccountError error, String description) {
                outcome[0] = error;
            }

            @Override
            public void onUserUpdated(User user) {
                outcome[0] = user;
            }
        });
        return outcome;
    }

    // Runs the main looper until the condition holds; fails after five seconds.
    private static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each 10 ms sleep, so one that already holds returns
        // without waiting; after each sleep, idling the main looper runs callbacks that background
        // work has posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once all 500 rounds have run out, this assertion is what fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A non-static inner class, so that it can write the enclosing test's fields; a failure
     * records only the error and leaves loggedIn false.
     */
    private class Recorder implements GameMasterAccountManager.LoginCallback {
        @Override
        public void onLoginSuccess() {
            loggedIn[0] = true;
        }

        @Override
        public void onLoginFailed(AccountError error, String errorMsg) {
            loginError[0] = error;
        }
    }
}
