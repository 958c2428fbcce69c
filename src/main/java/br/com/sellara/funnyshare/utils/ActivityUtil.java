/*
 * Starts activities with transitions suppressed, both through the no-animation intent flag and by
 * overriding the pending transition right after the launch call.
 */
package br.com.sellara.funnyshare.utils;

import android.app.Activity;
import android.content.Intent;

public final class ActivityUtil {

	private ActivityUtil() {
		super();
	}

	public static void startActivityWithoutAnimation(Activity activity, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(intent);
		// Passing zero for both resources means no enter or exit animation.
		activity.overridePendingTransition(0, 0);
	}

	public static void startActivityForResultWithoutAnimation(Activity activity, Intent intent, int requestCode) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(0, 0);
	}
}
