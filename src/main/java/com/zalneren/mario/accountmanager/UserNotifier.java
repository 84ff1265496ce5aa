/*
 * Runnable built by AccountEventDispatcher.notifyUserChanged that passes one User to every
 * registered storage's saveUser.
 */
package com.zalneren.mario.accountmanager;

import com.zalneren.mario.accountmanager.accountStorage.AccountStorage;
import com.zalneren.mario.accountmanager.model.User;

class UserNotifier implements Runnable {

    final AccountEventDispatcher dispatcher;

    final User user;

    UserNotifier(AccountEventDispatcher dispatcher, User user) {
        this.dispatcher = dispatcher;
        this.user = user;
    }

    public void run() {
        // Iterates under the dispatcher's listener lock so the list cannot change mid-loop. Null
        // slots are skipped, and a null user is forwarded unchanged.
        synchronized (dispatcher.listeners) {
            for (int i = 0; i < dispatcher.listeners.size(); ++i) {
                if (dispatcher.listeners.get(i) != null) {
                    dispatcher.listeners.get(i).saveUser(user);
                }
            }
        }
    }
}
