/*
 * The app's Application: makes the application context available through AppContext and creates
 * the shared ImageLoader at start, and starts what must run from the start: AppManager's package
 * receiver, DownloadInfoCache, which carries finished downloads on to their install, and SDCardManager,
 * which reads whether the SD card is in use and follows its mounts before a download asks.
 */
package com.zalneren.controller.lemigameassistance;

import android.app.Application;

import com.zalneren.controller.lemigameassistance.manager.DownloadInfoCache;
import com.zalneren.controller.lemigameassistance.manager.SDCardManager;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.image.ImageLoader;

public class GameAssistanceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        ImageLoader.init(this);
        AppManager.getInstance();
        DownloadInfoCache.getInstance();
        SDCardManager.getInstance();
    }
}
