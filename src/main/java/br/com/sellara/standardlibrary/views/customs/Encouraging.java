/*
 * Keeps the registered encouragement prompts, at most one per class, and decides when each is
 * shown. All state lives in the "app_rater" SharedPreferences file: one launch counter that
 * callers raise with increment, and one don't-show-again flag per prompt class. show checks every
 * prompt against its own threshold, and showEncouragementDialog sets that prompt's flag when
 * either button is pressed, so it is never shown automatically again.
 */
package br.com.sellara.standardlibrary.views.customs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import br.com.sellara.standardlibrary.models.encouragings.IEncouraging;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class Encouraging {

    private static final String PREF_NAME_APP_RATER = "app_rater";
    private static final String PREF_LAUNCH_COUNT = "count";
    private static final String PREF_DONT_SHOW_AGAIN = "don_show_again";

    /**
     * Insertion order is the order in which show checks the prompts.
     */
    private List<IEncouraging> iEncouragings = new ArrayList<>();

    private SharedPreferences.Editor openEditor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME_APP_RATER, 0);
        return prefs.edit();
    }

    private String getPrefDontShowAgainName(IEncouraging iEncouraging) {
        // String.valueOf of a Class gives "class " plus the full name, so for RateEncouraging the
        // key is "don_show_again_class
        // br.com.sellara.standardlibrary.models.encouragings.RateEncouraging".
        return PREF_DONT_SHOW_AGAIN + "_" + String.valueOf(iEncouraging.getClass());
    }

    private long getCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME_APP_RATER, 0);
        // Returns 0 when the counter has never been stored.
        return prefs.getLong(PREF_LAUNCH_COUNT, 0);
    }


    private void putCount(Context context, long count) {
        SharedPreferences.Editor editor = openEditor(context);
        editor.putLong(PREF_LAUNCH_COUNT, count);
        // commit writes synchronously, so a getCount right after sees the new value.
        editor.commit();
    }

    /**
     * Read, add, write; the value is any int, so a negative value lowers the counter.
     */
    public void increment(Context context, int value) {
        long launch_count = getCount(context);
        launch_count += value;
        putCount(context, launch_count);
    }

    public void increment(Context context) {
        increment(context, 1);
    }

    private boolean isDontShowAgain(Context context, IEncouraging iEncouraging) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME_APP_RATER, 0);
        return prefs.getBoolean(getPrefDontShowAgainName(iEncouraging), false);
    }

    private void putDontShowAgain(Context context, IEncouraging iEncouraging) {
        SharedPreferences.Editor editor = openEditor(context);
        editor.putBoolean(getPrefDontShowAgainName(iEncouraging), true);
        editor.commit();
    }

    public void show(Context context) {
        // Each prompt that passes its check opens its own dialog, so several can be shown in one
        // call.
        for (IEncouraging iEncouraging : iEncouragings) {
            verify(context, iEncouraging);
        }
    }

    private void verify(Context context, IEncouraging iEncouraging) {
        long launch_count = getCount(context);
        long countThreshold = iEncouraging.getCountThreshold();

        // With a count of 5, a prompt with threshold 5 is shown and one with threshold 6 is not,
        // unless its flag was already set.
        if (launch_count >= countThreshold && !isDontShowAgain(context, iEncouraging)) {
            showEncouragementDialog(context, iEncouraging);
        }
    }

    public void addEncouraging(Context context, IEncouraging iEncouraging) {

        // Duplicates are matched by exact class and the first instance is kept; the context
        // argument is not used.
        for (IEncouraging encouragingElement : this.iEncouragings) {
            if (encouragingElement.getClass().equals(iEncouraging.getClass()))
                return;
        }

        this.iEncouragings.add(iEncouraging);
    }

    public void showEncouragementDialog(final Context context, final IEncouraging iEncouraging) {

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Both buttons set the flag before dismissing and calling the prompt's callback,
                // so accepting and denying alike stop automatic showing.
                putDontShowAgain(context, iEncouraging);
                dialog.dismiss();
                iEncouraging.OnAccept();
            }
        };

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                putDontShowAgain(context, iEncouraging);
                dialog.dismiss();
                iEncouraging.OnDeny();
            }
        };

        AlertDialogUtil.showEncouragingAlert(
                context,
                iEncouraging,
                positiveListener,
                negativeListener);
    }

}
