/*
 * Tracks whether the device is online and whether the link is cellular, and dispatches
 * ConnectivityActions only when that changes. On API 24 and above it follows the default network
 * through a NetworkCallback; below that it listens for connectivity broadcasts and polls
 * NetworkInfo. An APP_STATE_LOAD action triggers a one-time check of the active network.
 * mWasConnected and mIsMobileConnected start from the store's Connectivity and hold the last
 * reported state, which both onConnected methods and onDisconnected compare against.
 */
package br.com.sellara.funnyshare.middlewares;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.actions.ConnectivityActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Connectivity;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;

public class ConnectivityMiddleware extends BaseMiddleware<AppState> {

	/**
	 * Set as a side effect of hasConnectivity and read by isMobileConnected, so it reflects the
	 * most recent legacy check.
	 */
	private int mConnectionType;
	private ConnectivityManager mConnectivityManager;

	private boolean mWasConnected;
	private boolean mIsMobileConnected;

	@TargetApi(Build.VERSION_CODES.N)
	public ConnectivityMiddleware(Context context) {
		mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Reads the store during construction, so the store must already hold an AppState with a
		// Connectivity.
		Connectivity currentConnectivity = ((AppState) MyApp.getFluxxan().getState()).getConnectivity();
		mWasConnected = currentConnectivity.getConnected();
		mIsMobileConnected = currentConnectivity.getDataLimit().equals(Connectivity.DataLimit.LIMITED);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			registerNetworkCallback();
		} else {
			initializeBroadcastReceiver(context);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void verifyNetworkConnectivity(NetworkCapabilities networkCapabilities) {
		// A network counts as connected only once it is validated; null or unvalidated
		// capabilities are handled as a disconnect.
		if (networkCapabilities != null
				&& networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
			onConnected(networkCapabilities);
		} else {
			onDisconnected();
		}
	}

	@TargetApi(Build.VERSION_CODES.N)
	private void registerNetworkCallback() {
		mConnectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
			@Override
			public void onAvailable(@NonNull Network network) {
				verifyNetworkConnectivity(mConnectivityManager.getNetworkCapabilities(network));
			}

			@Override
			public void onLost(@NonNull Network network) {
				onDisconnected();
			}

			@Override
			public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities nc) {
				verifyNetworkConnectivity(nc);
			}
		});
	}

	@Override
	public void intercept(AppState state, Action action) {
		if (action.Type.equals("APP_STATE_LOAD")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// From API 23 the first check uses NetworkCapabilities; devices between API 23 and
				// 24 still get later updates from the broadcast receiver.
				ThreadUtils.toBackground(() -> {
					Network activeNetwork = mConnectivityManager.getActiveNetwork();
					verifyNetworkConnectivity(mConnectivityManager.getNetworkCapabilities(activeNetwork));
				});

			} else {
				verifyConnectivity();
			}
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void onConnected(NetworkCapabilities networkCapabilities) {
		// True when the network uses a cellular transport, which is reported as DataLimit.LIMITED.
		boolean isNowConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
		// Dispatches on a reconnect or on a switch between cellular and non-cellular. Example:
		// connected over Wi-Fi, then the capabilities change to cellular; the stored false differs
		// from true, so LIMITED is sent.
		if (!mWasConnected || mIsMobileConnected != isNowConnected) {
			mIsMobileConnected = isNowConnected;
			if (mIsMobileConnected) {
				ConnectivityActions.getInstance().connected(Connectivity.DataLimit.LIMITED);
			} else {
				ConnectivityActions.getInstance().connected(Connectivity.DataLimit.UNLIMITED);
			}
		}

		mWasConnected = true;
	}

	private void onDisconnected() {
		// Only the change from connected to disconnected is dispatched, so repeated losses send a
		// single action.
		if (mWasConnected) {
			ConnectivityActions.getInstance().disconnected();
		}
		mWasConnected = false;
	}

	@Deprecated
	private void initializeBroadcastReceiver(Context context) {
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				// Only CONNECTIVITY_ACTION broadcasts trigger a fresh check.
				if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
						action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) ||
						(Build.VERSION.SDK_INT < Build.VERSION_CODES.M &&
								action.equals(ConnectivityManager.CONNECTIVITY_ACTION))) {

					verifyConnectivity();

				}
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Deprecated
	private boolean hasConnectivity() {
		NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
		if (activeNetwork != null) {
			mConnectionType = activeNetwork.getType();
			return activeNetwork.isConnected();
		}
		return false;
	}

	@Deprecated
	private boolean isMobileConnected() {
		// Compares the type saved by hasConnectivity, so it must run after that call, as it does
		// in the onConnected reached from verifyConnectivity.
		return mConnectionType == 0 || 4 == mConnectionType;
	}

	@Deprecated
	private void onConnected() {
		if (!mWasConnected || mIsMobileConnected != this.isMobileConnected()) {
			mIsMobileConnected = this.isMobileConnected();
			if (mIsMobileConnected) {
				ConnectivityActions.getInstance().connected(Connectivity.DataLimit.LIMITED);
			} else {
				ConnectivityActions.getInstance().connected(Connectivity.DataLimit.UNLIMITED);
			}
		}
		mWasConnected = true;
	}

	@Deprecated
	private void verifyConnectivity() {
		ThreadUtils.toBackground(() -> {
			if (hasConnectivity()) {
				onConnected();
			} else {
				onDisconnected();
			}
		});
	}
}
