package br.com.sellara.standardlibrary.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.models.encouragings.IEncouraging;
import br.com.sellara.standardlibrary.models.notification.INotificationAlert;

/**
 * To help to make standard alert dialogs.
 */
public class AlertDialogUtil {

    /**
     * To tell the user that something went wrong and the user should contact support.
     *
     * @param context current activity context.
     * @param bugLog text describing the error.
     */
    public static void showBugAlert(Context context, String bugLog) {
        // The support address is passed as a format argument to the string resource, and the
        // result is appended after a space to the caller's log text.
        bugLog += " " + context.getString(R.string.bug_alert_end_text_error, "support@helpdesk.example");
        showAlert(context, "Argh!", bugLog, R.drawable.bug_alert);
    }

    /**
     * To tell the user that he needs to connect to the web to use the app features.
     *
     * @param context current activity context.
     * @param msg message to be shown.
     */
    public static void showNoInternetAlert(Context context, String msg) {
        String title = context.getString(R.string.no_internet);
        showAlert(context, title, msg, R.drawable.no_internet);
    }

    /**
     * Show standard alert with app standard button name.
     */
    public static void showAlert(Context context, String title, String msg, int icon) {
        // The neutral button has no listener, so tapping it only closes the dialog.
        String bttnText = context.getString(R.string.alert_bnt);
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setIcon(icon).setNeutralButton(bttnText, null).show();
    }

    /**
     * Show standard alert dialog.
     */
    public static void showAlert(Context context, String title, String msg, String bttnText, int icon) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setIcon(icon).setNeutralButton(bttnText, null).show();
    }

    /**
     * Show encouraging alert dialogs, building and caching the dialog on first use.
     */
    public static void showEncouragingAlert(Context context, IEncouraging encouring, DialogInterface.OnClickListener positiveClickListener,
                                            DialogInterface.OnClickListener negativeClickListener) {

        // The dialog is built only once per IEncouraging and then reused. Later calls ignore the
        // context and listeners passed in and show the dialog made on the first call.
        if(encouring.getCacheDialog() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            View customView = encouring.getCustomLayout();

            if(customView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The default layout is inflated with no parent, so it has no root layout params
                // until the dialog attaches it.
                customView = inflater.inflate(R.layout.encouraging_dialog, null);
            }

            // The message is read as HTML. With no message, the layout keeps its own text.
            if (encouring.getMessage() != null) {
                TextView messageText = (TextView) customView.findViewById(R.id.custom_dialog_msg);
                messageText.setText(Html.fromHtml(encouring.getMessage()));
            }

            // Without cancellation, the user can close the dialog only through the buttons that
            // are set.
            builder = builder.setView(customView).setCancelable(false);

            // Each button is added only when its name is non-null, so a dialog with no names has
            // no buttons.
            if(encouring.getPositiveButtonName() != null) {
                builder = builder.setPositiveButton(encouring.getPositiveButtonName(), positiveClickListener);
            }

            if(encouring.getNegativeButtonName() != null) {
                builder = builder.setNegativeButton(encouring.getNegativeButtonName(), negativeClickListener);
            }

            encouring.setCacheDialog(builder.create());
        }

        encouring.getCacheDialog().show();
    }

    /**
     * Show standard notification alert dialog.
     */
    public static void showNotificationAlert(Context context, INotificationAlert notification, DialogInterface.OnClickListener positiveListener,
                                            DialogInterface.OnClickListener negativeListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View customView = notification.getCustomLayout();

        // The default layout is shared with the encouraging dialog and must provide header, title
        // and message views.
        if(customView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            customView = inflater.inflate(R.layout.encouraging_dialog, null);
        } else {
            // A reused view must be detached before it can be set on a new dialog.
            ViewGroup parent = (ViewGroup) customView.getParent();
            if(parent != null) {
                parent.removeView(customView);
            }
        }

        // The header, title and message are set on every call, so a reused custom view shows the
        // latest notification.
        customView.findViewById(R.id.custom_dialog_header).setBackgroundColor(notification.getHeaderColor());

        TextView title = (TextView) customView.findViewById(R.id.custom_dialog_title);
        title.setText(notification.getTitle());

        TextView messageText = (TextView) customView.findViewById(R.id.custom_dialog_msg);
        messageText.setText(notification.getMessage());

        // Both buttons are always set, even when getPositiveButtonName or getNegativeButtonName
        // returns null.
        builder.setView(customView)
                .setCancelable(false)
                .setPositiveButton(notification.getPositiveButtonName(), positiveListener).setNegativeButton(notification.getNegativeButtonName(), negativeListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Show any dialog content inside of the app.
     *
     * @param context context current activity context.
     * @param img image to be shown.
     * @param text text to be shown.
     * @param positiveButtonName name of btn.
     * @param negativeButtonName name of btn2.
     * @param positiveOnClickListener to control click of user.
     */
    public static void showInAppDialog(Context context, Bitmap img, String text, String positiveButtonName, String negativeButtonName, DialogInterface.OnClickListener positiveOnClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inAppDialogView = inflater.inflate(R.layout.in_app_dialog, null);

        ImageView icon = (ImageView) inAppDialogView.findViewById(R.id.in_app_dialog_icon);
        icon.setImageBitmap(img);

        TextView hint = (TextView) inAppDialogView.findViewById(R.id.in_app_dialog_text);
        hint.setText(text);

        // The negative button has no listener, so it only closes the dialog. Cancellation is off,
        // so a button must be tapped.
        builder.setView(inAppDialogView)
                .setCancelable(false)
                .setPositiveButton(positiveButtonName, positiveOnClickListener)
                .setNegativeButton(negativeButtonName, null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Show standard dialog.
     *
     * @param context current activity context.
     * @param img icon to be shown in the dialog.
     * @param text text to be shown in the dialog.
     * @param buttonName name of the button in the dialog.
     */
    public static void showInAppDialog(Context context, Bitmap img, String text, String buttonName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inAppDialogView = inflater.inflate(R.layout.in_app_dialog, null);

        ImageView icon = (ImageView) inAppDialogView.findViewById(R.id.in_app_dialog_icon);
        icon.setImageBitmap(img);

        TextView hint = (TextView) inAppDialogView.findViewById(R.id.in_app_dialog_text);
        hint.setText(text);

        // Unlike the two-button version, this dialog can be closed with back or by touching
        // outside it.
        builder.setView(inAppDialogView).setCancelable(true).setNeutralButton(buttonName, null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Show confirm dialog.
     */
    public static void showConfirmAlert(Context context, int title, int icon, DialogInterface.OnClickListener clickListener) {
        // The cancel action sits on the neutral slot, not the negative one, and only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(icon)
                .setTitle(context.getString(title))
                .setPositiveButton(R.string.default_confirm_ok, clickListener)
                .setNeutralButton(R.string.default_confirm_cancel, null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Show alert confirm to share app.
     */
    public static void showShareAppConfirmAlert(Context context, DialogInterface.OnClickListener clickListener,
                                                DialogInterface.OnClickListener neutralClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.share_app_dialog, null);

        builder.setView(rootView).setPositiveButton(R.string.default_share_app_confirm_ok, clickListener)
                .setNeutralButton(R.string.default_share_app_confirm_neutral, neutralClickListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Show about alert, with the privacy policy link when one is defined.
     */
    public static void showAboutAlert(Context context, DialogInterface.OnClickListener clickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.about_dialog, null);

        // An empty privacy_policy string leaves the policy line and text in their layout
        // visibility.
        if(!context.getString(R.string.privacy_policy).isEmpty()) {
            final View viewLinePolicy = rootView.findViewById(R.id.line_policy);
            viewLinePolicy.setVisibility(View.VISIBLE);
            final TextView txtPrivacePolicy = (TextView) rootView.findViewById(R.id.txtPrivacePolicy);
            // LinkMovementMethod makes the links in the HTML text clickable.
            txtPrivacePolicy.setMovementMethod(LinkMovementMethod.getInstance());
            final String privacePolciy = context.getString(R.string.privacy_policy);
            txtPrivacePolicy.setText(Html.fromHtml(privacePolciy));
            txtPrivacePolicy.setVisibility(View.VISIBLE);
        }

        // The close button dismisses the dialog explicitly; the store button is handed the
        // caller's listener.
        builder.setView(rootView).setNegativeButton(R.string.default_about_dialog_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int wich) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.default_about_dialog_sellara_store, clickListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
