/*
 * Builds a CustomEncouraging whose listener sends the user's choice to the application's analytics
 * and, on accept, opens the share chooser from PackageUtil. The listener's field is set as the
 * prompt is built, so the context's application must be a SellaraBaseApplication or construction
 * fails on the cast.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import android.content.ActivityNotFoundException;
import android.content.Context;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.util.PackageUtil;

/**
 * Prompt asking the user to share the host app with friends; accepting opens the share chooser.
 */
public class ShareAppEncouraging extends CustomEncouraging {

    public ShareAppEncouraging(final Context context, int msgResId, int positiveBtnNameResId, int negativeBtnNameResId, int countThreshold) {
        super(context, msgResId, positiveBtnNameResId, negativeBtnNameResId, countThreshold, new CustomEncouragingListener() {

            // Looked up once per prompt; a null analytics skips only the event, not the share.
            private final Analytics analytics = ((SellaraBaseApplication) context.getApplicationContext()).getAnalytics();

            @Override
            public void onNegativeBtnClicked() {
                if (analytics != null)
                    analytics.sendEvent(analytics.getAnalyticsEvents().encouragingShareApp(null, false));
            }

            @Override
            public void onPositiveBtnClicked() {
                if (analytics != null)
                    analytics.sendEvent(analytics.getAnalyticsEvents().encouragingShareApp(null, true));

                // With no activity to handle the chooser the exception is dropped, so accepting
                // then shows nothing.
                try {
                    context.startActivity(PackageUtil.buildShareAppIntent(context, null));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
    }
}
