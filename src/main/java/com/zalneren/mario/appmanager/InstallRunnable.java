/*
 * Runs one queued install step: an archive package name is looked up for packageName, and only if
 * the operator's install check passes is processing reported and the app-changed notice sent.
 */
package com.zalneren.mario.appmanager;

import com.zalneren.mario.appmanager.util.AppInfoQuery;

/**
 * 【安装任务】
 */
class InstallRunnable implements Runnable {
	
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
	
	InstallRunnable(AppOperator operator,String packageName, AppOperator.OperateCallback listener) {
		this.operator=operator;
		this.packageName=packageName;
		this.listener=listener;
	}
	
	@Override
	public void run() {
		String archivePackageName = AppInfoQuery.queryArchivePackageName(packageName, operator.context);
		// The listener receives the archive package name, while the change notice uses the
		// original packageName, so the two may differ.
		if (operator.checkInstallResult(packageName, archivePackageName, listener)) {
			this.listener.onInstallProcessing(archivePackageName);
			operator.notifyAppChanged(packageName,operator.context);
		}
	}
}
