package com.zalneren.mario.image;

import android.content.Context;
import android.content.res.Resources;

/**
 * <p/>
 * Abstract interface define necessary configuration for the image manipulate.
 * Configuration uses as parameter by {@link ImageLoader}.
 * <p/>
 */

public interface ImageConfig {


    /**
     * Get the size of the disk cache in bytes
     */
    public int getDiskCacheSize();

    /**
     * Get the size of the memory cache in bytes
     */
    public int getMemoryCacheSize();

    /**
     * Get local cache path
     */
    public String getCachePath();

    /**
     * Get the count of worker thread count
     */
    public int getWorkerThreadCount();

    /**
     * Get the count of network thread count
     */
    public int getNetworkThreadCount();

    /**
     * Get the running environment context
     */
    public Context getContext();

    /**
     * Get the resources used for drawable loading
     */
    public Resources getResources();
}
