/*
 * Callbacks an observer implements to follow installs, silent installs and uninstalls through
 * their processing, success and failure stages, keyed by package name.
 */
package com.zalneren.mario.appmanager;

import com.zalneren.mario.appmanager.error.Error;
import com.zalneren.mario.appmanager.model.AppInfo;

public interface OperateObserver {

	void onInstallProcessing(String packageName);
	
	/**
	 * Only install success carries an AppInfo, and silent install has just a processing callback.
	 */
	void onInstallSucceeded(String packageName, AppInfo info);
	
	void onInstallFailed(String packageName,Error errorInfo);
	
	void onSilentInstallProcessing(String packageName);
	
	void onUninstallProcessing(String packageName);
	
	void onUninstallSucceeded(String packageName);
	
	void onUninstallFailed(String packageName,Error errorInfo);
}
