/*
 * Adapts operator callbacks into manager events. Each method builds an OperateInfo with the
 * package name, an operation type and a status, adds the Error on failure, and passes it to
 * AppManager.dispatchOperate.
 */
package com.zalneren.mario.appmanager;

import com.zalneren.mario.appmanager.error.Error;

/**
 * 【应用管理操作回调器】
 */
class AppManagerOperateCallback implements AppOperator.OperateCallback {
	/**
	 * 应用管理器
	 */
	final AppManager appManager;
	
	AppManagerOperateCallback(AppManager appManager){
		this.appManager=appManager;
	}
	
	@Override
	public void onInstallProcessing(String packageName) {
		appManager.dispatchOperate(new AppManager.OperateInfo(packageName, AppManager.OperateType.APP_INSTALL, AppManager.AppOperateStatus.PROCESSING));
	}
	
	@Override
	public void onInstallFailed(String packageName,Error error) {
		// For example, a failed install becomes APP_INSTALL with status FAILED, and the error
		// travels with it.
		appManager.dispatchOperate(new AppManager.OperateInfo(packageName, AppManager.OperateType.APP_INSTALL, AppManager.AppOperateStatus.FAILED, error));
	}
	
	@Override
	public void onSilentInstallProcessing(String packageName){
		// Silent installs are tagged APP_SILENCE_INSTALL, not APP_INSTALL, so consumers can tell
		// the two apart.
		appManager.dispatchOperate(new AppManager.OperateInfo(packageName, AppManager.OperateType.APP_SILENCE_INSTALL, AppManager.AppOperateStatus.PROCESSING));
	}
	
	@Override
	public void onUninstallFailed(String packageName,Error error) {
		appManager.dispatchOperate(new AppManager.OperateInfo(packageName, AppManager.OperateType.APP_UNINSTALL, AppManager.AppOperateStatus.FAILED, error));
	}
	
	@Override
	public void onUninstallProcessing(String packageName) {
		appManager.dispatchOperate(new AppManager.OperateInfo(packageName, AppManager.OperateType.APP_UNINSTALL, AppManager.AppOperateStatus.PROCESSING));
	}
}
