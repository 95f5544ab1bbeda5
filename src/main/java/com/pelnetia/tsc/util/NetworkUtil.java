/*
 * Reports network connectivity through the system ConnectivityManager: getNetworkType encodes the
 * Wi-Fi and mobile states as one small code, while checkNetwork only asks whether the active
 * network is connected.
 */
package com.pelnetia.tsc.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * 判断网络类型
     * @return 0：没有网络, 1：仅WIFI网络, 2：仅移动网络, 3：WIFI和移动网络同时连接
     */
    public static int getNetworkType(Activity activity) {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean wifiConnected = false;
        // A device without that radio gives a null NetworkInfo, which counts as disconnected
        // instead of failing.
        if (wifiInfo != null) {
            wifiConnected = wifiInfo.isConnected();
        }
        boolean mobileConnected = false;
        NetworkInfo mobileInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            mobileConnected = mobileInfo.isConnected();
        }

        // E.g. Wi-Fi connected and mobile not gives 1, both connected fall to the else branch and
        // give 3, and neither leaves the initial 0.
        if (wifiConnected || mobileConnected) {  // 当前有网络接入
            if (wifiConnected && !mobileConnected) {
                netType = 1;
            } else if (!wifiConnected && mobileConnected) {
                netType = 2;
            } else {
                netType = 3;
            }
        }
        return netType;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean checkNetwork(final Context context) {
        // 获取网络状态
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means there is no active network at all, so it is tested before isConnected.
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // 返回网络是否可用
        return netInfo != null && netInfo.isConnected();
    }
}
