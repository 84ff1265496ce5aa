/*
 * Plain stand-in of the device sign-in service for account type com.zalneren.mario.account, in the
 * form SystemAccountStorage talks to it. The profile lives in the account's user data: addAccount
 * with the option userdata=change writes it, addAccount without options hands it back as the
 * Serializable "userdata" extra of the KEY_INTENT intent. getAuthToken answers with the token that
 * saveAuthCode set. Signing in itself happens against the store (see GameMasterAccountManager).
 */
package com.zalneren.mario.accountmanager;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalneren.mario.accountmanager.model.User;

/**
 * Works only from data the platform AccountManager already keeps for the first account of
 * ACCOUNT_TYPE: addAccount reads or writes that account's user data, getAuthToken looks up the
 * cached token, and editProperties, confirmCredentials and updateCredentials return null. Nothing
 * here contacts a server or shows a screen.
 */
public class MarioAuthenticator extends AbstractAccountAuthenticator {

    /**
     * String fields copied one to one between options and user data; uid and gender are ints and
     * are stored separately as decimal strings.
     */
    private static final String[] TEXT_KEYS = {"nick", "udid", "phone", "email"};

    /**
     * Every method reads and writes account data through this one instance, taken from the
     * constructor's context.
     */
    private final AccountManager accountManager;

    public MarioAuthenticator(Context context) {
        super(context);
        accountManager = AccountManager.get(context);
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Bundle result = new Bundle();
        Account[] accounts = accountManager.getAccountsByType(MarioAccountManager.ACCOUNT_TYPE);
        // With no account of this type yet, the empty Bundle carries no name, no type and no
        // intent.
        if (accounts.length == 0) {
            return result;
        }
        // If several accounts of the type exist, only the first one returned is read or changed.
        Account account = accounts[0];
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // A missing string key stores null user data, and a missing uid or gender reads as 0 from
        // getInt and is stored as "0".
        if (options != null && "change".equals(options.getString("userdata"))) {
            for (String key : TEXT_KEYS) {
                accountManager.setUserData(account, key, options.getString(key));
            }
            accountManager.setUserData(account, "uid", String.valueOf(options.getInt("uid")));
            accountManager.setUserData(account, "gender", String.valueOf(options.getInt("gender")));
        } else {
            // Unset string data stays null in User, whose getters then return an empty string.
            User user = new User();
            user.setNick(accountManager.getUserData(account, "nick"));
            user.setUdid(accountManager.getUserData(account, "udid"));
            user.setPhone(accountManager.getUserData(account, "phone"));
            user.setEmail(accountManager.getUserData(account, "email"));
            user.setUid(parseInt(accountManager.getUserData(account, "uid")));
            user.setGender(parseInt(accountManager.getUserData(account, "gender")));
            result.putParcelable(AccountManager.KEY_INTENT, new Intent().putExtra("userdata", user));
        }
        return result;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // peekAuthToken only returns a token already cached for this account and authTokenType;
        // when none was set, the result holds null.
        result.putString(AccountManager.KEY_AUTHTOKEN, accountManager.peekAuthToken(account, authTokenType));
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // The token type string doubles as its own label.
        return authTokenType;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // Every requested feature is reported as unsupported.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    /**
     * Absent user data counts as 0, so null gives 0 and "42" gives 42, matching the "0" that the
     * write path stores for a missing int.
     */
    private static int parseInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
