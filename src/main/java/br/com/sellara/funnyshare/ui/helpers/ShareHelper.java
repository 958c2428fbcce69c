/*
 * Shares a prepared media file, optionally with the post's description, through the system share
 * chooser and reports the outcome through ShareActions. The helper keeps the last Shareable it
 * saw, seeded from the Fluxxan app state; callers check hasShareableStateChanged, then call
 * onShare. Intents are built on the calling thread, while the resolve check, chooser launch and
 * report run on the main thread through ThreadUtils.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ShareActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Shareable;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import java.io.File;

public class ShareHelper {
    /**
     * Authority for FileProvider.getUriForFile; it must match a provider the app declares, or
     * building the URI throws.
     */
    public static final String FILE_PROVIDER = "com.sellara.whatsappvideosdownload.fileprovider";
    private static ShareHelper sInstance;
    private Shareable mShareable;

    public ShareHelper() {
        mShareable = ((AppState) MyApp.getFluxxan().getState()).getShareable();
    }

    public static ShareHelper getInstance() {
        if (sInstance == null)
            sInstance = new ShareHelper();
        return sInstance;
    }

    public static void setInstance(ShareHelper helper) {
        sInstance = helper;
    }

    public boolean hasSharerAvailable(Context context, Intent shareIntent) {
        return shareIntent.resolveActivity(context.getPackageManager()) != null;
    }

    public boolean hasShareableStateChanged(Shareable shareable) {
        // A null argument against a stored value counts as changed, since equals(null) is false.
        return mShareable == null || !mShareable.equals(shareable);
    }

    public void onShare(Context context, Shareable shareable) {
        mShareable = shareable;
        // A Shareable that isn't PREPARED is stored but not shared; NO_TITLE sends only the file,
        // any other mode adds the description.
        if (mShareable.getStatus().equals(Shareable.Status.PREPARED)) {
            if (mShareable.getMode().equals(Shareable.Mode.NO_TITLE)) {
                share(context, shareable.getSharePath());
            } else {
                share(context, shareable.getSharePath(), shareable.getPostDesc());
            }
        }
    }

    private void share(Context context, String mediaPath) {
        share(context, createShareIntent(context, mediaPath));
    }

    private void share(Context context, String mediaPath, String description) {
        share(context, createShareIntent(context, mediaPath, description));
    }

    private void share(Context context, Intent shareIntent) {
        ThreadUtils.toMain(() -> {
            if (hasSharerAvailable(context, shareIntent)) {
                startChooserActivity(context, shareIntent);
                // Success means the chooser was launched, not that a target was picked.
                ShareActions.getInstance().shareSucceed();
            } else {
                ShareActions.getInstance().shareFailed();
            }
        });
    }

    private void startChooserActivity(Context context, Intent shareIntent) {
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.sharer_chooser_title));
        // NEW_TASK lets the chooser start from a non-activity context.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    private Intent createShareIntent(Context context, String mediaPath, String description) {
        return createShareIntent(context, mediaPath).putExtra(Intent.EXTRA_TEXT, description);
    }

    private Intent createShareIntent(final Context context, String mediaPath) {
        // The file must lie under a path the provider exposes; the read grant lets the receiving
        // app open the content URI.
        Uri contentUri = FileProvider.getUriForFile(context, FILE_PROVIDER, new File(mediaPath));

        return new Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, contentUri)
                .setType(context.getContentResolver().getType(contentUri))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
