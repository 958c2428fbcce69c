package br.com.sellara.standardlibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * To help to check network information from the devices.
 */
public class NetworkUtil {

    /** Wifi signal level considered good. */
    public static final int GOOD_WIFI_SIGNAL = 3;
    /**
     * The value 5 gives levels 0 to 4, so GOOD_WIFI_SIGNAL of 3 is the second highest level.
     */
    private static final int WIFI_SIGNAL_LEVELS = 5;

    /**
     * Check if network is available whether it is mobile or wifi.
     *
     * @param context Current activity context.
     *
     * @return true if network is available whether is mobile or wifi.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo infos = connManager.getActiveNetworkInfo();
        // An active network can exist while still connecting, so a null network and a
        // non-connected one both return false.
        return infos != null && infos.isConnected();
    }

    /**
     * Return current wifi signal level.
     *
     * @return current wifi signal level, from 0 to WIFI_SIGNAL_LEVELS - 1.
     */
    public static int getCurrentWifiSignal(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getConnectionInfo reports the current connection, so with no Wi-Fi connection the RSSI,
        // and so the level, is not meaningful.
        int rssi = wifiManager.getConnectionInfo().getRssi();
        return WifiManager.calculateSignalLevel(rssi, WIFI_SIGNAL_LEVELS);
    }
}
