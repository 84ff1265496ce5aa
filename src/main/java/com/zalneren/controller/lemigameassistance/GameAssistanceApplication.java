/*
 * The app's Application: makes the application context available through AppContext at start and
 * starts what must run from the start, such as AppManager's package receiver and
 * DownloadInfoCache, which carries finished downloads on to their install.
 */
package com.zalneren.controller.lemigameassistance;

import android.app.Application;

import com.zalneren.controller.lemigameassistance.manager.DownloadInfoCache;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.base.app.AppContext;

public class GameAssistanceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        AppManager.getInstance();
        DownloadInfoCache.getInstance();
    }
}
