/*
 * Forwards every intent this receiver is given, whatever its action, to the shared MountNotifier.
 * That notifies the mount listeners and reloads the volume list.
 */
package com.zalneren.mario.externalmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalneren.mario.externalmanager.manager.MountNotifier;

public class MountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MountNotifier.getInstance().dispatchMountEvent(context, intent);
    }
}
