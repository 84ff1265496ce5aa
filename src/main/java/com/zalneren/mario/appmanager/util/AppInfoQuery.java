/*
 * Reads application data from the system PackageManager and turns it into AppInfo objects holding
 * only the fields the caller asks for through a Set of Filter values. queryInstalledApps walks
 * every installed application, while queryAppInfo handles a single package name. Both first call
 * buildPackageFlags, so the PackageInfo carries permissions or signatures when those filters are
 * present, and then call buildAppInfo to copy across the selected fields. The smaller helpers look
 * up an archive's package name, check whether a package is installed and load an icon. Lookup
 * failures are swallowed, and callers see null or false instead of an exception.
 */
package com.zalneren.mario.appmanager.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.zalneren.mario.appmanager.filter.AppInfoFilter.Filter;
import com.zalneren.mario.appmanager.model.AppInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用信息查询工具：从系统查询应用信息 <br/>
 * 
 */
public class AppInfoQuery {
    /**
     * app信息查询，返回app信息列表
     * 
     * @param context   上下文
     * @param filters   过滤器
     * @return 返回注册的app信息列表，结构：<PackageName, AppInfo>
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static Map<String, AppInfo> queryInstalledApps(
            Context context, Set<Filter> filters) {
        // Stays null when context is null; otherwise an empty or filled map is returned.
        HashMap<String, AppInfo> appInfos = null;
        if (context != null) {
            // 包管理
            PackageManager packageManager = context.getPackageManager();
            // 获取所有已经安装的应用
            List<ApplicationInfo> applicationInfos
                = packageManager.getInstalledApplications(
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            appInfos = new HashMap<String, AppInfo>();
            for (int i = 0; i < applicationInfos.size(); i++) {
                try {
                    // The flags depend only on filters, so every package in the loop is fetched
                    // with the same flags.
                    PackageInfo packageInfo = packageManager.getPackageInfo(
                            applicationInfos.get(i).packageName,
                            buildPackageFlags(filters));
                    AppInfo appInfo = buildAppInfo(packageManager, packageInfo,
                            applicationInfos.get(i),
                            applicationInfos.get(i).sourceDir,
                            context,
                            filters);
                    // buildAppInfo gives null for a null or empty filter set, so such a call
                    // yields an empty map. The key is the package name whether or not
                    // PACKAGE_NAME was requested.
                    if (appInfo != null) {
                        appInfos.put(applicationInfos.get(i).packageName, appInfo);
                    }
                } catch (NameNotFoundException e) {
                    // A package that cannot be looked up is skipped and the loop moves on to the
                    // next one.
                    e.printStackTrace();
                }
            }
        }
        return appInfos;
    }

    /**
     * app信息查询
     * 
     * @param packageName   包名
     * @param context       上下文
     * @param filters       过滤器
     * @return app信息
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static AppInfo queryAppInfo(String packageName,
            Context context, Set<Filter> filters) {
        AppInfo appInfo = null;
        // An empty name or a null context returns null without touching the PackageManager.
        if (!TextUtils.isEmpty(packageName) && context != null) {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
                // The package name is taken from the ApplicationInfo just fetched, and the flags
                // decide whether permissions and signatures get filled.
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        applicationInfo.packageName,
                        buildPackageFlags(filters));
                appInfo = buildAppInfo(packageManager, packageInfo,
                        applicationInfo,
                        applicationInfo.sourceDir, context, filters);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appInfo;
    }

    /**
     * 查询apk文件包名
     * 
     * @param archivePath   archive路径
     * @param context       上下文
     * @return 包名
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String queryArchivePackageName(String archivePath, Context context) {
        String packageName = null;
        if (!TextUtils.isEmpty(archivePath) && context != null) {
            PackageManager packageManager = context.getPackageManager();
            // Flags of 0 ask only for basic package data; the result is null when the file cannot
            // be parsed as an APK.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(archivePath, 0);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null && applicationInfo.packageName != null) {
                    packageName = applicationInfo.packageName;
                }
            }
        }
        return packageName;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static boolean isPackageInstalled(String packageName, Context context) {
        // True exactly when getApplicationInfo returns without throwing; the exception is the
        // normal way of reporting that the package is absent.
        boolean exist = false;
        if (!TextUtils.isEmpty(packageName) && context != null) {
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(
                            packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (NameNotFoundException e) { }
            if (applicationInfo != null) {
                exist = true;
            }
        }
        return exist;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static Drawable loadAppIcon(String packageName, Context context) {
        Drawable appIcon = null;
        if (!TextUtils.isEmpty(packageName) && context != null) {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }

            // applicationInfo stays null after a lookup failure, and the method then returns null
            // instead of an icon.
            if (applicationInfo != null) {
                appIcon = applicationInfo.loadIcon(packageManager);
            }
        }
        return appIcon;
    }

    // 构建PackageManager flags
    private static int buildPackageFlags(Set<Filter> filters) {
        int packageFlags = 0;
        if (filters != null) {
            if (filters.contains(Filter.PERMISSIONS)) {
                packageFlags |= PackageManager.GET_PERMISSIONS;
            }
            if (filters.contains(Filter.SIGNATURES)) {
                packageFlags |= PackageManager.GET_SIGNATURES;
            }
        }
        return packageFlags;
    }

    // 构建 App信息
    @TargetApi(Build.VERSION_CODES.DONUT)
    private static AppInfo buildAppInfo(PackageManager packageManager,
            PackageInfo packageInfo,
            ApplicationInfo applicationInfo,
            String apkPath,
            Context context,
            Set<Filter> filters) {
        // Any missing input, or no filters at all, gives null instead of a blank AppInfo;
        // queryInstalledApps relies on this to skip entries.
        if (packageManager == null || packageInfo == null || applicationInfo == null
                || TextUtils.isEmpty(apkPath) || context == null
                || filters == null || filters.size() <= 0) {
            return null;
        }

        AppInfo appInfo = new AppInfo();
        if (filters.contains(Filter.ICON)) {
            appInfo.setIcon(applicationInfo.loadIcon(packageManager));
        }
        if (filters.contains(Filter.APP_NAME)) {
            appInfo.setAppName(packageManager.getApplicationLabel(
                    applicationInfo).toString());
        }
        if (filters.contains(Filter.PACKAGE_NAME)) {
            appInfo.setPackageName(applicationInfo.packageName);
        }
        if (filters.contains(Filter.VERSION_NAME)) {
            appInfo.setVersionName(packageInfo.versionName);
        }
        if (filters.contains(Filter.VERSION_CODE)) {
            appInfo.setVersionCode(packageInfo.versionCode);
        }
        if (filters.contains(Filter.PERMISSIONS)) {
            appInfo.setRequestedPermissions(packageInfo.requestedPermissions);
        }
        if (filters.contains(Filter.SIGNATURES)) {
            appInfo.setSignatures(packageInfo.signatures);
        }
        if (filters.contains(Filter.SOURCE_DIR)) {
            appInfo.setSourceDir(applicationInfo.sourceDir);
        }
        if (filters.contains(Filter.DATA_DIR)) {
            appInfo.setDataDir(applicationInfo.dataDir);
        }
        // 以下在API level 4后可用
        if (filters.contains(Filter.TARGET_SDK_VERSION)) {
            appInfo.setTargetSdkVersion(applicationInfo.targetSdkVersion);
        }
        if (filters.contains(Filter.APK_SIZE)) {
            // Measures the file at apkPath; both callers pass applicationInfo.sourceDir, so this
            // is the installed APK.
            File apk = new File(apkPath);
            appInfo.setApkSize(apk.length());
        }
        if (filters.contains(Filter.IS_INSTALLED)) {
            // Reads the name from applicationInfo, so it holds whether or not PACKAGE_NAME was
            // requested.
            boolean installed = isPackageInstalled(applicationInfo.packageName, context);
            appInfo.setInstalled(installed);
        }
        if (filters.contains(Filter.IS_SYSTEM_APP)) {
            // Tests the FLAG_SYSTEM bit: if flags has that bit set the result is true, and a value
            // without it gives 0 after the mask and therefore false.
            boolean systemApp =
                (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            appInfo.setSystemApp(systemApp);
        }

        return appInfo;
    }
}
