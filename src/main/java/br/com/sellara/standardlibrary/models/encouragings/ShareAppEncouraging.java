package br.com.sellara.standardlibrary.models.encouragings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.util.PackageUtil;

/**
 * Prompt asking the user to share the host app with friends; accepting opens the share chooser.
 */
public class ShareAppEncouraging implements IEncouraging {

    private int msgResId;
    private int positiveBtnNameResId;
    private int negativeBtnNameResId;
    private int countThreshold;

    private Context context;
    private Analytics analytics;
    private AlertDialog dialog;

    public ShareAppEncouraging(Context context, int msgResId, int positiveBtnNameResId, int negativeBtnNameResId, int countThreshold) {
        this.context = context;
        this.msgResId = msgResId;
        this.positiveBtnNameResId = positiveBtnNameResId;
        this.negativeBtnNameResId = negativeBtnNameResId;
        this.countThreshold = countThreshold;
        this.analytics = ((SellaraBaseApplication) context.getApplicationContext()).getAnalytics();
    }

    public String getMessage() {
        return context.getString(msgResId);
    }

    public String getPositiveButtonName() {
        return context.getString(positiveBtnNameResId);
    }

    public String getNegativeButtonName() {
        return context.getString(negativeBtnNameResId);
    }

    public int getCountThreshold() {
        return countThreshold;
    }

    @Override
    public View getCustomLayout() {
        return null;
    }

    @Override
    public AlertDialog getCacheDialog() {
        return dialog;
    }

    @Override
    public void setCacheDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void OnDeny() {
        if (analytics != null)
            analytics.sendEvent(analytics.getAnalyticsEvents().encouragingShareApp(null, false));
    }

    public void OnAccept() {
        if (analytics != null)
            analytics.sendEvent(analytics.getAnalyticsEvents().encouragingShareApp(null, true));

        try {
            context.startActivity(PackageUtil.buildShareAppIntent(context, null));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
