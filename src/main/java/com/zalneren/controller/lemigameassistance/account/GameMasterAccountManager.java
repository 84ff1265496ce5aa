/*
 * The app's account, one instance (getInstance). login() signs this device (its ANDROID_ID) in with
 * the store, which issues a uid and an auth code; updateUserInfo sends a changed profile to the
 * store. Both run on ThreadPool; registered LoginCallbacks and AccountListeners hear the outcome on
 * the main thread, failures as MarioAccountManager.AccountError. A store answer of -9 means the
 * sign-in is no longer valid: the auth code is dropped and AUTH_INVALID reported.
 */
package com.zalneren.controller.lemigameassistance.account;

import android.provider.Settings;

import com.zalneren.controller.lemigameassistance.model.UserModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.accountmanager.MarioAccountManager;
import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.base.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameMasterAccountManager extends MarioAccountManager {

    /** Hears the outcome of updateUserInfo. */
    public interface AccountListener {
        void onAccountError(MarioAccountManager.AccountError error, String description);

        void onUserUpdated(User user);
    }

    /** Hears the outcome of login; callbacks usually unregister themselves when called. */
    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginFailed(MarioAccountManager.AccountError error, String errorMsg);
    }

    private static GameMasterAccountManager instance;

    private final List<AccountListener> listeners = new CopyOnWriteArrayList<AccountListener>();

    private final List<LoginCallback> loginCallbacks = new CopyOnWriteArrayList<LoginCallback>();

    GameMasterAccountManager() {
    }

    public static synchronized GameMasterAccountManager getInstance() {
        if (instance == null) {
            instance = new GameMasterAccountManager();
        }
        return instance;
    }

    public void addListener(AccountListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    public void registerLoginCallback(LoginCallback callback) {
        loginCallbacks.add(callback);
    }

    public void unregisterLoginCallback(LoginCallback callback) {
        loginCallbacks.remove(callback);
    }

    public void login() {
        ThreadPool.execute(() -> {
            String udid = Settings.Secure.getString(AppContext.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            UserModel model = GameListApi.signIn(udid);
            if (model == null) {
                notifyLogin(AccountError.NETWORK_INVALID, null);
            } else if (model.getRet() != 0) {
                notifyLogin(AccountError.NOT_REGISTERED, "ret " + model.getRet());
            } else {
                saveSignIn(model.toUser(), model.getAuthCode());
                notifyLogin(null, null);
            }
        });
    }

    public void updateUserInfo(final User user) {
        ThreadPool.execute(() -> {
            UserModel model = GameListApi.updateUser(user, getAuthCode());
            if (model == null) {
                notifyAccount(AccountError.NETWORK_INVALID, null, null);
            } else if (model.getRet() == 0) {
                User updated = model.toUser();
                saveUser(updated);
                notifyAccount(null, null, updated);
            } else if (model.getRet() == -9) {
                logout();
                notifyAccount(AccountError.AUTH_INVALID, null, null);
            } else {
                notifyAccount(AccountError.SERVER_ERROR, "ret " + model.getRet(), null);
            }
        });
    }

    // A null error means success.
    private void notifyLogin(final AccountError error, final String message) {
        ToastUtils.runOnUiThread(() -> {
            for (LoginCallback callback : loginCallbacks) {
                if (error == null) {
                    callback.onLoginSuccess();
                } else {
                    callback.onLoginFailed(error, message);
                }
            }
        });
    }

    private void notifyAccount(final AccountError error, final String message, final User user) {
        ToastUtils.runOnUiThread(() -> {
            for (AccountListener listener : listeners) {
                if (error == null) {
                    listener.onUserUpdated(user);
                } else {
                    listener.onAccountError(error, message);
                }
            }
        });
    }
}
