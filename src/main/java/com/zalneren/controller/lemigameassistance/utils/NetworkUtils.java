/*
 * Sets an ImageView's drawable level from the device's active network: 0 when there is none or it
 * is not connected, 1 for ethernet and 2 for wifi.
 */
package com.zalneren.controller.lemigameassistance.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

public class NetworkUtils {
    //网络连接状态
    public static void updateNetworkIcon(final Context context, final ImageView imageView){
        // The connectivity lookup runs on every call, so the icon reflects the state only at call
        // time.
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();
        if(activeInfo == null){
            imageView.setImageLevel(0);
        }
        else{
            boolean isConnected = activeInfo.isConnectedOrConnecting();
            int networkType = activeInfo.getType();
            // A connected network of any other type leaves the current level untouched.
            if(isConnected){
                if (networkType == ConnectivityManager.TYPE_ETHERNET) {
                    imageView.setImageLevel(1);
                }
                else if(networkType == ConnectivityManager.TYPE_WIFI){
                    imageView.setImageLevel(2);
                }
            }
            else{
                imageView.setImageLevel(0);
            }
        }
    }

}
