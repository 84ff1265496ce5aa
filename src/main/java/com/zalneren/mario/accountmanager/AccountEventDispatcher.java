/*
 * Fans account events out to every registered AccountStorage. Each event is wrapped in a notifier
 * Runnable and handed to a SerialExecutor rather than calling the storages directly. The notifiers
 * lock and iterate the same listeners list.
 */
package com.zalneren.mario.accountmanager;

import android.annotation.TargetApi;
import android.os.Build;

import com.zalneren.mario.accountmanager.accountStorage.AccountStorage;
import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.concurrent.SerialExecutor;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class AccountEventDispatcher {

    final List<AccountStorage> listeners = new ArrayList<AccountStorage>();
    private SerialExecutor executor;

    public AccountEventDispatcher(AccountStorage... listeners) {
        // Takes the lock the notifier tasks also hold while iterating. Null entries are accepted
        // here and skipped by the notifiers.
        synchronized (this.listeners) {
            for (int i = 0; i < listeners.length; ++i) {
                this.listeners.add(listeners[i]);
            }
        }
        executor = new SerialExecutor(3, 30 * 1000L);
    }


    public void notifyLogout() {
        execute(new LogoutNotifier(this));
    }

    public void notifyUserChanged(User user) {
        execute(new UserNotifier(this, user));
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }

    public void notifyAuthCodeChanged(String authCode) {
        execute(new AuthCodeNotifier(this, authCode));
    }
}
