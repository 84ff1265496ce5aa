/*
 * Where the app keeps its files: downloaded content under its own files directory, posters under
 * its cache directory, and the folder name it uses on external volumes.
 */
package com.zalneren.controller.lemigameassistance.config;

import com.zalneren.mario.base.app.AppContext;

import java.io.File;

public final class AppCacheConstants {
    public static final String ROOT_DIR = AppContext.getContext().getFilesDir().getPath();
    public static final String CONTENT_DIR = ROOT_DIR + File.separator + "content";
    public static final String APP_DIR_NAME = "lemigameassistance";
    public static final String cacheDir = AppContext.getContext().getCacheDir().getPath();

    private AppCacheConstants() {
    }
}
