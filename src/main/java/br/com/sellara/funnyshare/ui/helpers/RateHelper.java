/*
 * Shows the rate-the-app dialog and decides whether it should appear on its own, keeping one flag
 * so at most one such dialog is up at a time. showDialog sets the flag and reports the view
 * through RateActions, the dismiss listener clears it, and isToAutoShowRateDialog reads it before
 * asking TriggersInterpreter about the state's rate trigger.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.RateActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Trigger;
import br.com.sellara.funnyshare.models.interpreters.TriggersInterpreter;
import br.com.sellara.funnyshare.ui.utils.IntentUtil;

public final class RateHelper {
    private static RateHelper sInstance;
    private boolean mIsDlgShowing;

    private RateHelper() {
    }

    public static RateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RateHelper();
        }
        return sInstance;
    }

    public void showDialog(Context context, ActionSources.RateViewSource source) {
        // A second call while the dialog is up does nothing, not even the rateView report.
        if (!mIsDlgShowing) {
            mIsDlgShowing = true;
            RateActions.getInstance().rateView(source);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_rate, null);
            builder.setView(view);

            // Accept is reported before the store opens; AlertDialog buttons dismiss the dialog,
            // which also clears the flag.
            builder.setPositiveButton(R.string.rate_postitive_txt_btn, (dialog, which) -> {
                RateActions.getInstance().rateAccept(source);
                openAppStore(context);
            });

            builder.setNegativeButton(R.string.rate_negative_txt_btn, null);

            //On dialog dismiss:
            builder.setOnDismissListener(dialog -> mIsDlgShowing = false);

            AlertDialog dialog = builder.create();
            // Outside touches don't close it but back does, and every way of closing runs the
            // dismiss listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();

            // The buttons only exist after show(), so their colors must be set after it.
            dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.second));
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.second));
        }
    }

    public void openAppStore(Context context) {
        IntentUtil.openUrl(context, "market://details?id=" + context.getPackageName());
    }

    public boolean isToAutoShowRateDialog(AppState state, Trigger.Place where) {
        return !mIsDlgShowing && TriggersInterpreter.isRateTriggered(state.getRateTrigger(), where);
    }
}
