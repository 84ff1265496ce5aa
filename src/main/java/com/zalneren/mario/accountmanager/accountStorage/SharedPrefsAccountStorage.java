/*
 * Persists the user profile and auth code as separate keys in one private SharedPreferences file
 * opened from the application context. That preferences object is cached in a static field, so
 * every instance shares it after the first access. All writes are committed through
 * SharedPreferencesUtils.apply.
 */
package com.zalneren.mario.accountmanager.accountStorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.base.utils.SharedPreferencesUtils;

public class SharedPrefsAccountStorage implements AccountStorage {

    private static SharedPreferences prefs;
    private Context context;

    public SharedPrefsAccountStorage() {
        context = AppContext.getContext();
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("mario-account-apps-prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    @Override
    public String getAuthCode() {
        // Returns an empty string, never null, when nothing has been saved or after clearAuthCode
        // removed the key.
        return getPrefs().getString("authcode", "");
    }

    @Override
    public void saveUser(User user) {
        if (user != null) {
            SharedPreferences.Editor editor = getPrefs().edit();

            // Empty strings are skipped rather than written, so an earlier nick, udid, email or
            // phone survives a save with blank fields. Uid and gender are written every time.
            if (!TextUtils.isEmpty(user.getNick())) {
                editor.putString("nick", user.getNick());
            }
            editor.putInt("uid", user.getUid());
            if (!TextUtils.isEmpty(user.getUdid())) {
                editor.putString("udid", user.getUdid());
            }
            if (!TextUtils.isEmpty(user.getEmail())) {
                editor.putString("email", user.getEmail());
            }
            if (!TextUtils.isEmpty(user.getPhone())) {
                editor.putString("phone", user.getPhone());
            }
            editor.putInt("gender", user.getGender());
            SharedPreferencesUtils.apply(editor);
        }
    }

    @Override
    public void saveAuthCode(String authCode) {
        // Null or empty codes are ignored and leave any previous code in place. Removal goes
        // through clearAuthCode instead.
        if (!TextUtils.isEmpty(authCode)) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString("authcode", authCode);
            SharedPreferencesUtils.apply(editor);
        }
    }

    @Override
    public User getUser() {
        User user = null;
        SharedPreferences preferences = getPrefs();
        // A user is rebuilt if any single key exists, and missing fields fall back to an empty
        // string or 0. For example, only uid 7 stored yields uid 7 with a blank nick. Because
        // saveUser always writes uid, any earlier save makes this non-null.
        if (preferences.contains("nick")
                || preferences.contains("uid")
                || preferences.contains("udid")
                || preferences.contains("email")
                || preferences.contains("phone")
                || preferences.contains("gender")) {
            user = new User();
            user.setNick(preferences.getString("nick", ""));
            user.setUid(preferences.getInt("uid", 0));
            user.setUdid(preferences.getString("udid", ""));
            user.setEmail(preferences.getString("email", ""));
            user.setPhone(preferences.getString("phone", ""));
            user.setGender(preferences.getInt("gender", 0));
        }
        return user;
    }

    @Override
    public void clearAuthCode() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove("authcode");
        SharedPreferencesUtils.apply(editor);
    }
}
