/*
 * Keeps the user and auth code in the platform AccountManager under the first account of type
 * com.zalneren.mario.account. Every operation looks that account up first and does nothing, or returns
 * null, when none exists. Reads block the calling thread on AccountManagerFuture.getResult. User
 * data is written and read back through addAccount calls to the account type's authenticator
 * rather than stored locally.
 */
package com.zalneren.mario.accountmanager.accountStorage;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zalneren.mario.accountmanager.MarioAccountManager;
import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.app.AppContext;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class SystemAccountStorage implements AccountStorage {

    private Context context;

    private AccountManager accountManager;

    public SystemAccountStorage() {
        context = AppContext.getContext();
        accountManager = AccountManager.get(context);
    }

    @Override
    public String getAuthCode() {
        String authcode = null;
        Account account = getAccount();
        if (account != null) {
            // No activity or callback is given, so getResult below waits for the authenticator. If
            // it answers with an intent instead of a token, the bundle lacks authtoken and null is
            // returned.
            AccountManagerFuture<Bundle> future = accountManager.getAuthToken(account, "Full access", null, null, null, null);

            Bundle bundle = null;
            // Cancellation, I/O and authenticator failures are only printed, leaving bundle null
            // so the method returns null.
            try {
                bundle = future.getResult();
            } catch (OperationCanceledException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (AuthenticatorException e) {
                e.printStackTrace();
            }

            if (bundle != null) {
                authcode = bundle.getString(AccountManager.KEY_AUTHTOKEN);
            }
        }

        return authcode;
    }

    @Override
    public void saveUser(User user) {
        Account account = getAccount();

        if (account != null && user != null) {
            Bundle options = new Bundle();
            // The userdata entry set to change travels with the profile fields as addAccount
            // options. The returned future is never awaited, so this method cannot see whether the
            // write succeeded.
            options.putString("userdata", "change");
            options.putString("nick", user.getNick());
            options.putInt("uid", user.getUid());
            options.putString("udid", user.getUdid());
            options.putString("phone", user.getPhone());
            options.putString("email", user.getEmail());
            options.putInt("gender", user.getGender());
            accountManager.addAccount(MarioAccountManager.ACCOUNT_TYPE, "Full access", null, options, null, null, null);
        }

    }

    @Override
    public void saveAuthCode(String authCode) {
        Account account = getAccount();
        if (account != null) {
            // Stores the code as the Full access token of the found account. A null code is passed
            // on as is.
            accountManager.setAuthToken(account, "Full access", authCode);
        }
    }

    // The authenticator hands the stored user back inside the intent of the addAccount result.
    @Override
    public User getUser() {
        User user = null;
        if (getAccount() != null) {
            // No options bundle is sent here, unlike saveUser, which sends userdata set to change.
            AccountManagerFuture<Bundle> result = accountManager.addAccount(MarioAccountManager.ACCOUNT_TYPE, "Full access", null, null, null, null, null);
            Bundle bundle = null;
            try {
                // Any of the three failures leaves bundle null, so the method returns null.
                bundle = result.getResult();
            } catch (OperationCanceledException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (AuthenticatorException e) {
                e.printStackTrace();
            }
            if (bundle != null) {
                Intent intent = bundle.getParcelable(AccountManager.KEY_INTENT);
                if (intent != null) {
                    // An absent extra yields null. An extra of another type makes the cast throw
                    // ClassCastException.
                    user = (User) intent.getSerializableExtra("userdata");
                }
            }
        }

        return user;
    }

    @Override
    public void clearAuthCode() {
        Account account = getAccount();
        if (account != null) {
            // Fetches the current token first through getAuthCode, a blocking round trip, then
            // invalidates that value for the account type.
            accountManager.invalidateAuthToken(MarioAccountManager.ACCOUNT_TYPE, getAuthCode());
        }
    }

    public Account getAccount() {
        // When several accounts of this type exist, only the first entry of the returned array is
        // used.
        Account[] accs = accountManager.getAccountsByType(MarioAccountManager.ACCOUNT_TYPE);
        if (accs == null || accs.length == 0) {
            return null;
        }
        return accs[0];
    }
}
