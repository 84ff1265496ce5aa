/*
 * Binds one Dispatch to one listener as a Runnable, so that MountNotifier can pass the listener
 * call to ToastUtils.runOnUiThread rather than making it inline while holding its listener lock.
 */
package com.zalneren.mario.externalmanager.manager;

class DispatchRunnable implements Runnable {
    final MountNotifier.Dispatch action;
    final MountNotifier.MountListener listener;

    DispatchRunnable(MountNotifier.Dispatch action, MountNotifier.MountListener listener) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public void run() {
        action.invoke(listener);
    }

}
