/*
 * Carries out app operations through the system's package installer. An install hands the APK to
 * the installer screen (or, for a silent install, to the pm command) and an uninstall asks the
 * system to delete the package; the outcome arrives later as a package broadcast. The checks run
 * first and report a failure through the OperateCallback.
 */
package com.zalneren.mario.appmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zalneren.mario.appmanager.error.Error;
import com.zalneren.mario.appmanager.util.AppInfoQuery;

import java.io.File;

/**
 * 【应用操作器】
 */
class AppOperator {
	
	/**
	 * 应用操作回调
	 */
	interface OperateCallback {
		void onInstallProcessing(String packageName);
		
		void onInstallFailed(String packageName, Error error);
		
		void onSilentInstallProcessing(String packageName);
		
		void onUninstallProcessing(String packageName);
		
		void onUninstallFailed(String packageName, Error error);
	}
	
	private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
	
	final Context context;
	
	AppOperator(Context context) {
		this.context = context;
	}
	
	/**
	 * True when apkPath is a file that parses as an APK. A failure is reported under the archive's
	 * package name, or under apkPath when the archive has none.
	 */
	boolean checkInstallable(String apkPath, String archivePackageName, OperateCallback callback) {
		if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
			callback.onInstallFailed(apkPath, Error.FILE_NO_EXIST_ERROR);
			return false;
		}
		if (TextUtils.isEmpty(archivePackageName)) {
			callback.onInstallFailed(apkPath, Error.PACKAGE_PARSE_ERROR);
			return false;
		}
		return true;
	}
	
	/**
	 * Opens the system installer on the APK.
	 */
	void install(String apkPath, Context context) {
		File apk = new File(apkPath);
		Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
				: Uri.fromFile(apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, APK_MIME_TYPE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
	
	/**
	 * Installs the APK with the pm command, which needs a system or privileged app.
	 */
	void installSilently(String apkPath, Context context) {
		try {
			Runtime.getRuntime().exec(new String[] {"pm", "install", "-r", apkPath}).waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	boolean checkUninstallable(String packageName, OperateCallback callback) {
		if (!AppInfoQuery.isPackageInstalled(packageName, context)) {
			callback.onUninstallFailed(packageName, Error.NO_APP_ERROR);
			return false;
		}
		return true;
	}
	
	/**
	 * Opens the system's uninstall screen for the package.
	 */
	void uninstall(String packageName, Context context) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
