/*
 * Runs one queued uninstall step: if the operator says packageName can be uninstalled, processing
 * is reported to the listener and then the system's uninstall screen is opened.
 */
package com.zalneren.mario.appmanager;

/**
 * 【卸载任务】
 */
class UninstallRunnable implements Runnable {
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
	
	UninstallRunnable(AppOperator operator,String packageName,AppOperator.OperateCallback listener){
		this.operator = operator;
		this.packageName=packageName;
		this.listener=listener;
	}
	
	@Override
	public void run() {
		if (operator.checkUninstallable(packageName,listener)) {
			listener.onUninstallProcessing(packageName);
			operator.uninstall(packageName,operator.context);
		}
	}
}
