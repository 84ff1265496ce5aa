/*
 * Bound service through which the system reaches MarioAuthenticator, declared in the manifest with
 * R.xml.authenticator for account type com.zalneren.mario.account.
 */
package com.zalneren.mario.accountmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    private MarioAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new MarioAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
