/*
 * Runnable built by AccountEventDispatcher.notifyAuthCodeChanged that pushes one auth code to
 * every registered storage.
 */
package com.zalneren.mario.accountmanager;

import com.zalneren.mario.accountmanager.accountStorage.AccountStorage;

class AuthCodeNotifier implements Runnable {

    final AccountEventDispatcher dispatcher;

    final String authCode;

    AuthCodeNotifier(AccountEventDispatcher dispatcher, String authCode) {
        this.dispatcher = dispatcher;
        this.authCode = authCode;
    }

    public void run() {
        // Holds the dispatcher's listener lock for the whole loop, the same lock its constructor
        // takes while filling the list. Null slots are skipped.
        synchronized (dispatcher.listeners) {
            for (int i = 0; i < dispatcher.listeners.size(); ++i) {
                if (dispatcher.listeners.get(i) != null) {
                    dispatcher.listeners.get(i).saveAuthCode(authCode);
                }
            }
        }
    }
}
