/*
 * Runnable built by AccountEventDispatcher.notifyLogout that asks every registered storage to
 * clear its auth code.
 */
package com.zalneren.mario.accountmanager;

import com.zalneren.mario.accountmanager.accountStorage.AccountStorage;

class LogoutNotifier implements Runnable {

    final AccountEventDispatcher dispatcher;

    LogoutNotifier(AccountEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void run() {
        // Loops under the dispatcher's listener lock and skips null entries.
        synchronized (dispatcher.listeners) {
            for (int i = 0; i < dispatcher.listeners.size(); ++i) {
                if (dispatcher.listeners.get(i) != null) {
                    dispatcher.listeners.get(i).clearAuthCode();
                }
            }
        }
    }
}
