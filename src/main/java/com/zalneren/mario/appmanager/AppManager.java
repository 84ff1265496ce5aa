/*
 * Installs and uninstalls apps through the system and tells each OperateObserver how it goes.
 * install and uninstall queue one operation each and start AppManagerService, whose worker runs the
 * queue in order through processOperations. Processing and failure come from AppOperator's checks
 * through AppManagerOperateCallback; success comes from the system's package added and removed
 * broadcasts, which PackageChangeReceiver hands to onPackageChanged. Queries of installed apps go
 * through AppInfoQuery.
 */
package com.zalneren.mario.appmanager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zalneren.mario.appmanager.error.Error;
import com.zalneren.mario.appmanager.filter.AppInfoFilter;
import com.zalneren.mario.appmanager.model.AppInfo;
import com.zalneren.mario.appmanager.util.AppInfoQuery;
import com.zalneren.mario.base.app.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 【应用管理器】
 */
public class AppManager {
	
	public enum OperateType {
		APP_INSTALL, APP_SILENCE_INSTALL, APP_UNINSTALL
	}
	
	public enum AppOperateStatus {
		PROCESSING, SUCCESS, FAILED
	}
	
	private static AppManager instance;
	
	private final Context context;
	
	private final AppOperator operator;
	
	private final AppOperator.OperateCallback callback = new AppManagerOperateCallback(this);
	
	private final Queue<Runnable> operations = new ConcurrentLinkedQueue<Runnable>();
	
	private final List<OperateObserver> observers = new CopyOnWriteArrayList<OperateObserver>();
	
	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}
	
	private AppManager() {
		context = AppContext.getContext();
		operator = new AppOperator(context);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		context.registerReceiver(new PackageChangeReceiver(this), filter);
	}
	
	/**
	 * Hands the APK at apkPath to the system installer.
	 */
	public void install(String apkPath) {
		schedule(new InstallRunnable(operator, apkPath, callback));
	}
	
	/**
	 * Asks the system to uninstall packageName.
	 */
	public void uninstall(String packageName) {
		schedule(new UninstallRunnable(operator, packageName, callback));
	}
	
	public boolean isInstalled(String packageName) {
		return AppInfoQuery.isPackageInstalled(packageName, context);
	}
	
	public void addObserver(OperateObserver observer) {
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}
	
	public List<AppInfo> getAppInfos(AppInfoFilter filter) {
		Map<String, AppInfo> apps = AppInfoQuery.queryInstalledApps(context, filter.getFilters());
		return apps == null ? new ArrayList<AppInfo>() : new ArrayList<AppInfo>(apps.values());
	}
	
	private void schedule(Runnable operation) {
		operations.add(operation);
		context.startService(new Intent(context, AppManagerService.class));
	}
	
	/**
	 * Runs the queued operations in order; called on AppManagerService's worker thread.
	 */
	void processOperations() {
		Runnable operation;
		while ((operation = operations.poll()) != null) {
			operation.run();
		}
	}
	
	/**
	 * A package added is an install that succeeded; a package removed, unless it is about to be
	 * replaced by an update, is an uninstall that succeeded.
	 */
	void onPackageChanged(Intent intent) {
		String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
		if (TextUtils.isEmpty(packageName)) {
			return;
		}
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			dispatchOperate(new OperateInfo(packageName, OperateType.APP_INSTALL, AppOperateStatus.SUCCESS));
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			dispatchOperate(new OperateInfo(packageName, OperateType.APP_UNINSTALL, AppOperateStatus.SUCCESS));
		}
	}
	
	/**
	 * Calls each observer's method for the operation's type and status, on the calling thread.
	 */
	void dispatchOperate(OperateInfo info) {
		AppInfo appInfo = null;
		if (info.status == AppOperateStatus.SUCCESS && info.type != OperateType.APP_UNINSTALL) {
			appInfo = AppInfoQuery.queryAppInfo(info.packageName, context, AppInfoFilter.INSTALLED.getFilters());
		}
		for (OperateObserver observer : observers) {
			if (info.type == OperateType.APP_UNINSTALL) {
				if (info.status == AppOperateStatus.PROCESSING) {
					observer.onUninstallProcessing(info.packageName);
				} else if (info.status == AppOperateStatus.SUCCESS) {
					observer.onUninstallSucceeded(info.packageName);
				} else {
					observer.onUninstallFailed(info.packageName, info.error);
				}
			} else if (info.status == AppOperateStatus.PROCESSING) {
				if (info.type == OperateType.APP_SILENCE_INSTALL) {
					observer.onSilentInstallProcessing(info.packageName);
				} else {
					observer.onInstallProcessing(info.packageName);
				}
			} else if (info.status == AppOperateStatus.SUCCESS) {
				observer.onInstallSucceeded(info.packageName, appInfo);
			} else {
				observer.onInstallFailed(info.packageName, info.error);
			}
		}
	}
	
	/**
	 * 【操作信息】 one step of an install or uninstall.
	 */
	static class OperateInfo {
		final String packageName;
		final OperateType type;
		final AppOperateStatus status;
		final Error error;
		
		OperateInfo(String packageName, OperateType type, AppOperateStatus status) {
			this(packageName, type, status, Error.NO_ERROR);
		}
		
		OperateInfo(String packageName, OperateType type, AppOperateStatus status, Error error) {
			this.packageName = packageName;
			this.type = type;
			this.status = status;
			this.error = error;
		}
	}
}
