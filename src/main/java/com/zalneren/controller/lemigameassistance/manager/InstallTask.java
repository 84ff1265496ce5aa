/*
 * Runnable that calls doInstall with the package name and APK path captured when it was created.
 */
package com.zalneren.controller.lemigameassistance.manager;

class InstallTask implements Runnable {
    final InstallManager installManager;
    final String packageName;
    final String apkPath;

    InstallTask(InstallManager manager, String pkg, String apk) {
        installManager = manager;
        packageName = pkg;
        apkPath = apk;
    }

    @Override
    public void run() {
        installManager.doInstall(packageName, apkPath);
    }
}
