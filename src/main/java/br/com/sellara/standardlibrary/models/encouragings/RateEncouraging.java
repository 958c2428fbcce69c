/*
 * Encouraging dialog that asks the user to rate this app. Its texts come from string resource ids
 * given by the caller, and its custom view is inflated from the rate_encouraging_dialog layout.
 * The view is inflated in the constructor, and again on demand if that failed. Both answers are
 * reported to the application's analytics when one exists, and accepting then opens this app's own
 * store page.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;

public class RateEncouraging implements IEncouraging {

    private int msgResId;
    private int positiveBtnNameResId;
    private int negativeBtnNameResId;
    private int countThreshold;

    private Context context;
    private Analytics analytics;
    private AlertDialog dialog;
    /**
     * Null if inflation failed; getCustomLayout then retries.
     */
    private LinearLayout customLayout;

    public RateEncouraging(Context context, int msgResId, int positiveBtnNameResId, int negativeBtnNameResId, int countThreshold){
        this.context = context;
        this.msgResId = msgResId;
        this.positiveBtnNameResId = positiveBtnNameResId;
        this.negativeBtnNameResId = negativeBtnNameResId;
        this.countThreshold = countThreshold;
        // Expects the application context to be a SellaraBaseApplication; otherwise this cast
        // throws.
        this.analytics = ((SellaraBaseApplication) context.getApplicationContext()).getAnalytics();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try {
            // The cast assumes the layout root is a LinearLayout; any failure is printed and
            // leaves the field null instead of failing construction.
            customLayout = (LinearLayout) inflater.inflate(R.layout.rate_encouraging_dialog, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getMessage() {
        // Unlike CustomEncouraging, ids are not checked here, so each one must name a real string
        // or getString throws.
        return context.getString(msgResId);
    }

    public String getPositiveButtonName() {
        return context.getString(positiveBtnNameResId);
    }

    public String getNegativeButtonName() {
        return context.getString(negativeBtnNameResId);
    }

    public int getCountThreshold(){
        return countThreshold;
    }

    @Override
    public View getCustomLayout(){


        // Retries the constructor's inflation; the result may still be null if inflation fails
        // again.
        if(customLayout == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            try {
                customLayout = (LinearLayout) inflater.inflate(R.layout.rate_encouraging_dialog, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        return customLayout;
    }

    @Override
    public AlertDialog getCacheDialog() {
        return dialog;
    }

    @Override
    public void setCacheDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void OnDeny(){

        if( analytics != null)
            analytics.sendEvent(analytics.getAnalyticsEvents().encouragingRate(false));
    }

    public void OnAccept(){

        // Sent before the store is launched, so the answer is logged even when no store app is
        // found.
        if( analytics != null)
            analytics.sendEvent(analytics.getAnalyticsEvents().encouragingRate(true));

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            AlertDialogUtil.showBugAlert(context, context.getString(R.string.google_play_not_found));
        }
    }
}
