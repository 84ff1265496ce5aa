/*
 * Installs downloaded games and follows each package through WAITING, INSTALLING, SUCCESS or
 * FAILED. install queues an InstallTask on the thread pool, whose doInstall hands the APK to
 * AppManager and so to the system installer; AppManager's observer callbacks, received here, end
 * the install, and an uninstall forgets the package. Each change reaches every listener on the
 * main thread through NotifyInstallStatusTask.
 */
package com.zalneren.controller.lemigameassistance.manager;

import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.appmanager.OperateObserver;
import com.zalneren.mario.appmanager.error.Error;
import com.zalneren.mario.appmanager.model.AppInfo;
import com.zalneren.mario.base.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InstallManager implements OperateObserver {

    public enum InstallStatus {
        WAITING, INSTALLING, SUCCESS, FAILED
    }

    public interface InstallListener {
        void onInstallStatusChanged(String packageName, InstallStatus status);
    }

    interface InstallEventEmitter {
        void emit(InstallListener listener);
    }

    private static InstallManager instance;

    private final Map<String, InstallStatus> statuses = new ConcurrentHashMap<String, InstallStatus>();

    private final Map<String, String> apkPaths = new ConcurrentHashMap<String, String>();

    private final Set<WeakReference<InstallListener>> listeners = new HashSet<WeakReference<InstallListener>>();

    public static synchronized InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    private InstallManager() {
        AppManager.getInstance().addObserver(this);
    }

    public void install(String packageName, String apkPath) {
        apkPaths.put(packageName, apkPath);
        setStatus(packageName, InstallStatus.WAITING);
        ThreadPool.execute(new InstallTask(this, packageName, apkPath));
    }

    void doInstall(String packageName, String apkPath) {
        setStatus(packageName, InstallStatus.INSTALLING);
        AppManager.getInstance().install(apkPath);
    }

    /**
     * Null for a package this manager has not installed since start or that was uninstalled.
     */
    public InstallStatus getInstallStatus(String packageName) {
        return packageName == null ? null : statuses.get(packageName);
    }

    /**
     * Packages waiting, installing or failed.
     */
    public Collection<String> getPendingPackages() {
        List<String> pending = new ArrayList<String>();
        for (Map.Entry<String, InstallStatus> entry : statuses.entrySet()) {
            if (entry.getValue() != InstallStatus.SUCCESS) {
                pending.add(entry.getKey());
            }
        }
        return pending;
    }

    public void addListener(InstallListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<InstallListener>(listener));
        }
    }

    private void setStatus(String packageName, InstallStatus status) {
        statuses.put(packageName, status);
        InstallEventEmitter emitter = new InstallStatusNotifier(this, packageName, status);
        synchronized (listeners) {
            Iterator<WeakReference<InstallListener>> iter = listeners.iterator();
            while (iter.hasNext()) {
                InstallListener listener = iter.next().get();
                if (listener == null) {
                    iter.remove();
                } else {
                    ToastUtils.runOnUiThread(new NotifyInstallStatusTask(this, emitter, listener));
                }
            }
        }
    }

    /**
     * AppManager reports a failure under the package name, or under the APK path when the file
     * could not be read as a package.
     */
    private String findPackage(String key) {
        if (key == null || statuses.containsKey(key)) {
            return key;
        }
        for (Map.Entry<String, String> entry : apkPaths.entrySet()) {
            if (key.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public void onInstallSucceeded(String packageName, AppInfo info) {
        if (statuses.containsKey(packageName)) {
            apkPaths.remove(packageName);
            setStatus(packageName, InstallStatus.SUCCESS);
        }
    }

    @Override
    public void onInstallFailed(String packageName, Error errorInfo) {
        String key = findPackage(packageName);
        if (key != null) {
            setStatus(key, InstallStatus.FAILED);
        }
    }

    @Override
    public void onUninstallSucceeded(String packageName) {
        statuses.remove(packageName);
    }

    @Override
    public void onInstallProcessing(String packageName) {
    }

    @Override
    public void onSilentInstallProcessing(String packageName) {
    }

    @Override
    public void onUninstallProcessing(String packageName) {
    }

    @Override
    public void onUninstallFailed(String packageName, Error errorInfo) {
    }
}
