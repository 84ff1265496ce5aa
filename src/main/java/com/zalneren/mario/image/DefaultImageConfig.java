/*
 * The configuration the app's ImageLoader is built with: caches in the app's cache directory, a
 * 20 MB Volley disk cache, an eighth of the heap for bitmaps in memory, two disk workers and four
 * network threads.
 */
package com.zalneren.mario.image;

import android.content.Context;
import android.content.res.Resources;

public class DefaultImageConfig implements ImageConfig {

    private final Context context;

    public DefaultImageConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public int getDiskCacheSize() {
        return 20 * 1024 * 1024;
    }

    @Override
    public int getMemoryCacheSize() {
        return (int) (Runtime.getRuntime().maxMemory() / 8);
    }

    @Override
    public String getCachePath() {
        return context.getCacheDir().getPath();
    }

    @Override
    public int getWorkerThreadCount() {
        return 2;
    }

    @Override
    public int getNetworkThreadCount() {
        return 4;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Resources getResources() {
        return context.getResources();
    }
}
