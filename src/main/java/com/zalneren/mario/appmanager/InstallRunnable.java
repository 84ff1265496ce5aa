/*
 * Runs one queued install step: the package name is read from the APK at apkPath, and only if
 * the operator's install check passes is processing reported and the installer opened.
 */
package com.zalneren.mario.appmanager;

import com.zalneren.mario.appmanager.util.AppInfoQuery;

/**
 * 【安装任务】
 */
class InstallRunnable implements Runnable {
	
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
	
	InstallRunnable(AppOperator operator,String apkPath, AppOperator.OperateCallback listener) {
		this.operator=operator;
		this.apkPath=apkPath;
		this.listener=listener;
	}
	
	@Override
	public void run() {
		String archivePackageName = AppInfoQuery.queryArchivePackageName(apkPath, operator.context);
		// The listener receives the archive's package name, the installer the APK's path.
		if (operator.checkInstallable(apkPath, archivePackageName, listener)) {
			this.listener.onInstallProcessing(archivePackageName);
			operator.install(apkPath,operator.context);
		}
	}
}
