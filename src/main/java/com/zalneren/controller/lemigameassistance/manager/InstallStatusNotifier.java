/*
 * Holds a package name and install status fixed at creation and reports both to
 * onInstallStatusChanged of whichever listener it is given.
 */
package com.zalneren.controller.lemigameassistance.manager;

class InstallStatusNotifier implements InstallManager.InstallEventEmitter {
    final InstallManager installManager;
    final String packageName;
    final InstallManager.InstallStatus status;

    InstallStatusNotifier(InstallManager manager, String pkg, InstallManager.InstallStatus st) {
        installManager = manager;
        packageName = pkg;
        status = st;
    }

    @Override
    public void emit(InstallManager.InstallListener listener) {
        listener.onInstallStatusChanged(packageName, status);
    }
}
