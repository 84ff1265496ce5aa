/*
 * Runs one queued silent-install step. It follows the same check-then-report order as the plain
 * install task, but reports through the silent-install callback and installs with the pm command
 * instead of opening the installer.
 */
package com.zalneren.mario.appmanager;

import com.zalneren.mario.appmanager.util.AppInfoQuery;

/**
 * 【静默安装任务】
 */
class SilentInstallRunnable implements Runnable {
	/**
	 * apk安装包路径
	 */
	final String apkPath;
	/**
	 * 应用操作器
	 */
	final AppOperator operator;
	/**
	 * 监听器
	 */
	final AppOperator.OperateCallback listener;
	
	SilentInstallRunnable(AppOperator operator, String apkPath, AppOperator.OperateCallback listener) {
		this.operator = operator;
		this.apkPath = apkPath;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		String archivePackageName = AppInfoQuery.queryArchivePackageName(apkPath,operator.context);
		if(operator.checkInstallable(apkPath, archivePackageName, listener)){
			// The archive's package name goes to the listener and the APK's path to the operator.
			this.listener.onSilentInstallProcessing(archivePackageName);
			operator.installSilently(apkPath,operator.context);
		}
	}
}
