/*
 * Dispatches a session timeout once the app has stayed paused for 30 minutes, using a Handler on
 * the main looper; resuming before then cancels the pending timeout.
 */
package br.com.sellara.funnyshare.middlewares;

import android.os.Handler;
import android.os.Looper;

import br.com.sellara.funnyshare.actions.AppActions;
import br.com.sellara.funnyshare.models.AppState;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;

public class AppMiddleware extends BaseMiddleware<AppState> {

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms.
	 */
	private static final int SESSION_TIMEOUT_DURATION = 30 * 60 * 1000;

	private Runnable mSessionTimeoutRunner = this::onSessionTimeout;
	private Handler mSessionTimeoutClock = new Handler(Looper.getMainLooper());

	@Override
	public void intercept(AppState state, Action action) {
		switch (action.Type) {
			case "APP_SESSION_RESUMED": {
				onSessionResumed();
				break;
			}
			case "APP_SESSION_PAUSED": {
				onSessionPaused();
				break;
			}
		}
	}

	private void onSessionResumed() {
		if (mSessionTimeoutClock != null) {
			mSessionTimeoutClock.removeCallbacks(mSessionTimeoutRunner);
		}
	}

	private void onSessionPaused() {
		if (mSessionTimeoutClock != null) {
			// Removing first keeps at most one timeout queued, so each pause restarts the full
			// countdown.
			mSessionTimeoutClock.removeCallbacks(mSessionTimeoutRunner);
			mSessionTimeoutClock.postDelayed(mSessionTimeoutRunner, SESSION_TIMEOUT_DURATION);
		}
	}

	private void onSessionTimeout() {
		AppActions.getInstance().appSessionTimeout();
	}

}
