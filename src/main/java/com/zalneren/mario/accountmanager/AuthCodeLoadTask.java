/*
 * Reads the auth code held in the manager's storage and feeds it back into the manager through
 * saveAuthCodeInner.
 */
package com.zalneren.mario.accountmanager;

class AuthCodeLoadTask implements Runnable {

    final MarioAccountManager manager;

    AuthCodeLoadTask(MarioAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String authCode = manager.storage.getAuthCode();
        manager.saveAuthCodeInner(authCode);
    }
}
