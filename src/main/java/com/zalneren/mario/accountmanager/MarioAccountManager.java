/*
 * Keeps the signed-in account: the user and auth code in memory, written to every AccountStorage
 * through an AccountEventDispatcher. The SharedPreferences storage is the one read back by
 * syncAccountInfo; the system storage mirrors it through the com.zalneren.mario.account
 * authenticator once a sign-in has created the device account. Subclasses talk to the sign-in
 * service and report its failures as AccountError.
 */
package com.zalneren.mario.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;

import com.zalneren.mario.accountmanager.accountStorage.AccountStorage;
import com.zalneren.mario.accountmanager.accountStorage.AccountStorageFactory;
import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.app.AppContext;

public class MarioAccountManager {

    public static final String ACCOUNT_TYPE = "com.zalneren.mario.account";

    public enum AccountError {
        /** The sign-in service refused to register this device. */
        NOT_REGISTERED,
        /** The sign-in service could not be reached. */
        NETWORK_INVALID,
        /** The auth code is no longer valid: the user has to sign in again. */
        AUTH_INVALID,
        /** Any other refusal; the service's message describes it. */
        SERVER_ERROR
    }

    /** The storage syncAccountInfo reads back; read off the main thread only. */
    final AccountStorage storage;

    private final AccountEventDispatcher dispatcher;

    private volatile User user;

    private volatile String authCode;

    protected MarioAccountManager() {
        storage = AccountStorageFactory.create(AccountStorageFactory.StorageType.TYPE_SHAREDPREF);
        dispatcher = new AccountEventDispatcher(storage,
                AccountStorageFactory.create(AccountStorageFactory.StorageType.TYPE_SYSTEM));
    }

    /**
     * Loads the stored auth code and user into memory. Runs on the dispatcher's executor, after
     * any write still queued there.
     */
    public void syncAccountInfo() {
        dispatcher.execute(new AuthCodeLoadTask(this));
        dispatcher.execute(new UserLoadTask(this));
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(authCode);
    }

    public User getCurrentUser() {
        return user;
    }

    public String getAuthCode() {
        return authCode;
    }

    void saveAuthCodeInner(String authCode) {
        this.authCode = authCode;
    }

    /** Keeps the user in memory and writes it to every storage. */
    public void saveUser(User user) {
        this.user = user;
        dispatcher.notifyUserChanged(user);
    }

    /**
     * Keeps a new sign-in: creates the device account that the system storage writes to (if it
     * is not there yet), then saves the user and the auth code.
     */
    protected void saveSignIn(User user, String authCode) {
        AccountManager.get(AppContext.getContext()).addAccountExplicitly(
                new Account(String.valueOf(user.getUid()), ACCOUNT_TYPE), null, null);
        saveUser(user);
        saveAuthCodeInner(authCode);
        dispatcher.notifyAuthCodeChanged(authCode);
    }

    /** Forgets the auth code here and in every storage; the user's profile stays. */
    public void logout() {
        authCode = null;
        dispatcher.notifyLogout();
    }
}
