package br.com.sellara.standardlibrary.models.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import br.com.sellara.standardlibrary.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One connectivity receiver per registered context; each change is told to that context's
 * listener.
 */
public class NetworkReceiver {

    private static NetworkReceiver instance;

    /**
     * Keyed by context; each receiver holds its listener, so an entry lives until
     * unregisterReceiver.
     */
    private final Map<Context, BroadcastReceiver> receivers = new HashMap<>();

    /**
     * Synchronized, so concurrent first calls create one instance.
     */
    public static synchronized NetworkReceiver getInstance() {
        if (instance == null) instance = new NetworkReceiver();
        return instance;
    }

    public synchronized void registerReceiver(Context context, final INetworkListener listener) {
        // Registering a context again replaces its old receiver instead of adding a second one.
        unregisterReceiver(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast's own context is used here, not the registering one.
                if (NetworkUtil.isNetworkAvailable(context)) listener.onNetworkOn();
                else listener.onNetworkOff();
            }
        };
        receivers.put(context, receiver);
        // On a device the connectivity broadcast is sticky: the receiver also runs once with the
        // current state.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void unregisterReceiver(Context context) {
        BroadcastReceiver receiver = receivers.remove(context);
        // Unknown or already removed contexts are ignored, so calling twice does nothing more.
        if (receiver != null) context.unregisterReceiver(receiver);
    }
}
