/*
 * Reads the user held in the manager's storage and hands it to the manager's saveUser. A null user
 * is passed through unchanged.
 */
package com.zalneren.mario.accountmanager;

import com.zalneren.mario.accountmanager.model.User;

class UserLoadTask implements Runnable {

    final MarioAccountManager manager;

    UserLoadTask(MarioAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        User user = manager.storage.getUser();
        manager.saveUser(user);
    }
}
