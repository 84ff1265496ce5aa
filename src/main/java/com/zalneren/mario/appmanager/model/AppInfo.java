/*
 * AppInfo is a mutable record describing one application, filled in by AppInfoQuery.buildAppInfo
 * and handed back to callers. Each field is set only when its matching Filter was requested, so
 * any field that was not asked for keeps its Java default: null for objects and arrays, 0 for
 * numbers and false for booleans. Setters store and getters return the very references they are
 * given, with no copying.
 */
package com.zalneren.mario.appmanager.model;

import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

/**
 * 应用信息（用于返回给上层调用者）
 * 
 */
public class AppInfo {
    private String appName;                    // 应用名称
    private String packageName;                // 包名
    private String versionName;                // 版本名称
    private String sourceDir;                  // apk安装包路径
    private String dataDir;                    // 数据路径
    /**
     * Stays 0 when VERSION_CODE was not requested, so callers cannot tell a missing value from a
     * real 0.
     */
    private int versionCode;                   // 版本号
    private int targetSdkVersion;              // target sdk版本
    /**
     * Null unless PERMISSIONS was requested, and even then null for a package that declares no
     * permissions, as PackageInfo reports it.
     */
    private String[] requestedPermissions;  // 请求权限
    /**
     * Size in bytes from File.length() on the source path, which gives 0 when the file is missing
     * or unreadable.
     */
    private long apkSize;                      // apk包大小
    /**
     * Filled only when SIGNATURES was requested, because the query must also ask PackageManager
     * for GET_SIGNATURES.
     */
    private Signature[] signatures;            // apk签名
    private Drawable icon;                     // 应用图标
    /**
     * Left false unless IS_INSTALLED was requested.
     */
    private boolean installed;                 // 是否已安装
    private boolean systemApp;                 // 是否系统应用

    public Signature[] getSignatures() {
        return signatures;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public String getDataDir() {
        return dataDir;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getTargetSdkVersion() {
        return targetSdkVersion;
    }

    public String[] getRequestedPermissions() {
        return requestedPermissions;
    }

    public long getApkSize() {
        return apkSize;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public boolean isInstalled() {
        return installed;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public void setSignatures(Signature[] signatures) {
        this.signatures = signatures;
    }

    public void setRequestedPermissions(String[] requestedPermissions) {
        this.requestedPermissions = requestedPermissions;
    }

    public String getAppName() {
        return appName;
    }

    public void setTargetSdkVersion(int targetSdkVersion) {
        this.targetSdkVersion = targetSdkVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }
}
