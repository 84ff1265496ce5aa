/*
 * Receives the system's package added and removed broadcasts, registered by AppManager, and passes
 * each to AppManager.onPackageChanged, which reports install and uninstall success.
 */
package com.zalneren.mario.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
	final AppManager appManager;
	
	PackageChangeReceiver(AppManager appManager) {
		this.appManager = appManager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		appManager.onPackageChanged(intent);
	}
}
