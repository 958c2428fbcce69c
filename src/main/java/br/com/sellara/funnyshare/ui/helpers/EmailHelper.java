/*
 * Starts an email to the app's own address with a caller-given subject, or reports through
 * MailActions that no mail app exists. send first probes with a bare mailto intent so the chooser
 * only opens when some app can handle it, and createEmailIntent builds that same intent for both
 * the probe and the real send.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.MailActions;

public final class EmailHelper {
    private static EmailHelper sInstance;

    private EmailHelper() {
    }

    public static EmailHelper getInstance() {
        if (sInstance == null)
            sInstance = new EmailHelper();
        return sInstance;
    }

    /**
     * Replaces the instance getInstance returns; passing null makes the next getInstance build a
     * new one.
     */
    public static void setInstance(EmailHelper helper) {
        sInstance = helper;
    }

    private boolean hasEmailSenderAvailable(Context context) {
        return createEmailIntent().resolveActivity(context.getPackageManager()) != null;
    }

    public void send(Context context, String subject) {
        if (hasEmailSenderAvailable(context)) {
            startChooserActivity(context, subject);
        } else {
            MailActions.getInstance().noMailApp();
        }
    }

    private void startChooserActivity(Context context, String subject) {
        Intent intent = createEmailIntent();
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.app_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.mail_chooser_title)));
    }

    private Intent createEmailIntent() {
        return new Intent().setAction(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"));
    }
}
