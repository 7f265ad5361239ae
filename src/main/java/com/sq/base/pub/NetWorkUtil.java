/*
 * Static helpers that query the system ConnectivityManager and WifiManager for the current network
 * state. They report whether a network is connected or usable, whether it is Wi-Fi or mobile data,
 * and which cellular generation is in use, and they can switch Wi-Fi on or off. getNetworkType
 * folds these checks into the NetworkType enum, checking Ethernet first and then the active
 * network's type and subtype. Change listeners and the app-wide receiver are passed on to
 * NetWorkListenerReceiver.
 */
package com.sq.base.pub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sq.base.pub.listener.NetWorkListenerReceiver;
import com.tencent.shadow.core.runtime.ShadowApplication;

public class NetWorkUtil {

    /**
     * 判断当前网络类型是否为4G。
     */
    public static boolean is4G(Context context) {
        // Only the LTE subtype counts here, while getNetworkType also maps subtype 18 to
        // NETWORK_4G, so the two can disagree.
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isAvailable()
                && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    /**
     * 判断当前网络类型是否为5G。
     */
    public static boolean is5G(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Compares against the raw subtype 20, the same value that getNetworkType maps to
        // NETWORK_5G.
        return info != null && info.isAvailable()
                && info.getSubtype() == 20;
    }

    /**
     * 判断当前是否为GPRS／EDGE等移动网络。
     */
    public static boolean isMobileData(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // True for any available mobile connection regardless of generation, including 4G and 5G.
        return info != null && info.isAvailable()
                && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return false;
        }

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        // Only the active network's type is checked, so Wi-Fi that is on but not the active
        // connection returns false.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkConnected(Context cxt) {
        // Starts true and is cleared by any failing check, so false comes from a missing
        // capability, a missing network or an exception.
        boolean result = true;
        try {
            ConnectivityManager conn = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            // API 23 and up ask the active network for the internet capability; a null
            // capabilities object counts as disconnected.
            if(Build.VERSION.SDK_INT >= 23){
                Network network = conn.getActiveNetwork();
                NetworkCapabilities networkCapabilities = conn.getNetworkCapabilities(network);
                if(networkCapabilities != null){
                    if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        result = false;
                    }
                }else {
                    result = false;
                }
            }else {
                // Before API 23, a network that is still connecting counts as connected.
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info == null || !info.isConnectedOrConnecting()) {
                    result = false;
                }
            }

        } catch (Exception e) {
            // Any failure, such as a null ConnectivityManager, reports not connected instead of
            // throwing.
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 判断当前网络是否可用。
     *
     * @param context 上下文
     * @return true表示当前活动网络可用，否则，false
     */
    public static boolean isNetworkServiceAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm =

                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }

        return false;
    }

    public static boolean getWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return false;
        }

        return wifiManager.isWifiEnabled();
    }

    /**
     * 设置Wifi是否可用。
     */
    public static void setWifiEnabled(Context context, boolean isEnabled) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return;
        }

        // Returns early when Wi-Fi is already in the requested state, so no change request is
        // sent.
        if (isEnabled == wifiManager.isWifiEnabled()) {
            return;
        }

        wifiManager.setWifiEnabled(isEnabled);
    }

    public static void registerNetworkChangeListener(Context context, NetWorkListener netWorkListener) {
        NetWorkListenerReceiver.SUnionSdkQQ().SUnionSdkQQ(context, netWorkListener);
    }

    public static void unregisterNetworkChangeListener(Context context, NetWorkListener netWorkListener) {
        NetWorkListenerReceiver.SUnionSdkQQ().SUnionSdkQQ(context, netWorkListener);
    }

    public static void initNetworkReceiver(Context context) {
        // An application object is passed as is; any other context is replaced by its application
        // context, and a ClassCastException follows if that is not a ShadowApplication.
        if (context instanceof ShadowApplication) {
            NetWorkListenerReceiver.SUnionSdkQQ().SUnionSdkQQ((ShadowApplication) context);
        } else {
            NetWorkListenerReceiver.SUnionSdkQQ().SUnionSdkQQ((ShadowApplication) context.getApplicationContext());
        }
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return NetworkType.NETWORK_NO;
        }
        // Starts null, but every branch below assigns a value, so the method never returns null.
        NetworkType networkTypeExt = null;
        NetworkInfo ethInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        boolean isEthernet = false;
        // Ethernet takes priority: a connected or connecting Ethernet link reports
        // NETWORK_ETHERNET even when Wi-Fi is the active network.
        if (ethInfo != null) {
            NetworkInfo.State state = ethInfo.getState();
            isEthernet = state != null && (state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING);
        }
        if (isEthernet) {
            networkTypeExt = NetworkType.NETWORK_ETHERNET;
        } else {
            NetworkInfo info = conn.getActiveNetworkInfo();
            // No active network, or an active one that is not available, reports NETWORK_NO.
            if (info == null || !info.isAvailable()) {
                networkTypeExt = NetworkType.NETWORK_NO;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkTypeExt = NetworkType.NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes map to a generation; for example NETWORK_TYPE_HSPA gives
                // NETWORK_3G, NETWORK_TYPE_EDGE gives NETWORK_2G, and raw 18 joins LTE as
                // NETWORK_4G.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 18:
                        networkTypeExt = NetworkType.NETWORK_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkTypeExt = NetworkType.NETWORK_2G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkTypeExt = NetworkType.NETWORK_3G;
                        break;

                    case 20:
                        networkTypeExt = NetworkType.NETWORK_5G;
                        break;

                    default:
                        // Subtypes not listed fall back to a case-insensitive match on the subtype
                        // name: a name of "wcdma" gives NETWORK_3G, and any other name, or a null
                        // one, gives NETWORK_UNKNOWN.
                        String subtypeName = info.getSubtypeName();
                        if ("TD-SCDMA".equalsIgnoreCase(subtypeName)
                                || "WCDMA".equalsIgnoreCase(subtypeName)
                                || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                            networkTypeExt = NetworkType.NETWORK_3G;
                        } else {
                            networkTypeExt = NetworkType.NETWORK_UNKNOWN;
                        }
                }
            } else {
                // Active networks that are neither Wi-Fi nor mobile, for example Bluetooth, report
                // NETWORK_UNKNOWN.
                networkTypeExt = NetworkType.NETWORK_UNKNOWN;
            }
        }

        return networkTypeExt;
    }

    /**
     * 获取NetworkInfo对象
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        // Returns null when the service is missing; is4G, is5G and isMobileData treat null as not
        // matching.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return null;
        }
        return conn.getActiveNetworkInfo();
    }

    /**
     * 网络类型：有Wi-Fi, 以太网, 2G, 3G, 4G, 5G及没网络。
     */
    public enum NetworkType {
        /**
         * NETWORK_UNKNOWN marks a connected network whose kind is not recognised, as opposed to
         * NETWORK_NO for no usable network.
         */
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G,
        NETWORK_UNKNOWN, NETWORK_NO
    }

    /**
     * Offers two notification forms, one without arguments and one carrying the new NetworkType.
     */
    public interface NetWorkListener {
        void onNetworkChanged();

        void onNetworkChanged(NetWorkUtil.NetworkType networkType);
    }


}
