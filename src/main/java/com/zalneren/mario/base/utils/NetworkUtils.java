/*
 * Network state checks through ConnectivityManager.
 */
package com.zalneren.mario.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getManager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the active network is metered, as a Wi-Fi link served by a phone hotspot is. */
    public static boolean isMobileHotspot(Context context) {
        return getManager(context).isActiveNetworkMetered();
    }

    private static ConnectivityManager getManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
