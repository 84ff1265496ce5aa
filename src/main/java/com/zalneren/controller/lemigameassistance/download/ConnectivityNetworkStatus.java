/*
 * Maps Android's active network onto the download library's three NetworkStatus values. Cellular
 * counts as mobile, and so does Wi-Fi when it is a mobile hotspot. Ethernet counts as Wi-Fi, and
 * any other type, or no active network, counts as no connection.
 */
package com.zalneren.controller.lemigameassistance.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalneren.mario.base.utils.NetworkUtils;
import com.zalneren.mario.download.listener.NetworkStatusStub;

/**
 * 网络连接状态检测
 */
public class ConnectivityNetworkStatus implements NetworkStatusStub {

    private Context context;

    public ConnectivityNetworkStatus(Context context) {
        this.context = context;
    }

    @Override
    public NetworkStatus currentNetworkStatus() {
        // A missing connectivity service and a null active network both report no connection
        // rather than failing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NetworkStatus.NETWORK_NO_CONNECTION;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return NetworkStatus.NETWORK_NO_CONNECTION;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkStatus.NETWORK_MOBILE_CONNECTED;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            // A Wi-Fi link served by a mobile hotspot is reported as mobile, so it is treated like
            // a cellular connection.
            return NetworkUtils.isMobileHotspot(context) ? NetworkStatus.NETWORK_MOBILE_CONNECTED : NetworkStatus.NETWORK_WIFI_CONNECTED;
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkStatus.NETWORK_WIFI_CONNECTED;
        } else {
            // Any other network type, such as Bluetooth or VPN, is reported as no connection.
            return NetworkStatus.NETWORK_NO_CONNECTION;
        }
    }
}
