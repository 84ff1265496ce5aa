/*
 * Runs one queued silent-install step. It follows the same check-then-report order as the plain
 * install task, but reports through the silent-install callback and sends a silently-installed
 * notice instead of an app-changed one.
 */
package com.zalneren.mario.appmanager;

import com.zalneren.mario.appmanager.util.AppInfoQuery;

/**
 * 【静默安装任务】
 */
class SilentInstallRunnable implements Runnable {
	/**
	 * 应用包名
	 */
	final String packageName;
	/**
	 * 应用操作器
	 */
	final AppOperator operator;
	/**
	 * 监听器
	 */
	final AppOperator.OperateCallback listener;
	
	SilentInstallRunnable(AppOperator operator, String packageName, AppOperator.OperateCallback listener) {
		this.operator = operator;
		this.packageName = packageName;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		String archivePackageName = AppInfoQuery.queryArchivePackageName(packageName,operator.context);
		if(operator.checkInstallResult(packageName, archivePackageName, listener)){
			// The archive name goes to the listener and packageName to the operator, so the two
			// may differ.
			this.listener.onSilentInstallProcessing(archivePackageName);
			operator.notifyAppSilentlyInstalled(packageName,operator.context);
		}
	}
}
