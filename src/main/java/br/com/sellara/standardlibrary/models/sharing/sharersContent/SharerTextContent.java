package br.com.sellara.standardlibrary.models.sharing.sharersContent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.ClipboardManager;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;

public class SharerTextContent implements SharerContent
{
    /**
     * @see br.com.sellara.standardlibrary.models.sharing.sharersContent.SharerContent#createIntent()
     */
    @Override
    public Intent createIntent()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        return sendIntent;
    }

    /**
     * @see br.com.sellara.standardlibrary.models.sharing.sharersContent.SharerContent#share(android.app.Activity, int,
     *      android.content.pm.ResolveInfo, br.com.sellara.standardlibrary.models.sharing.DataSharing)
     */
    @Override
    public void share(Activity activity, int requestResult, ResolveInfo sharerContent, DataSharing content)
    {
        Intent intent = this.createIntent();
        // getData() must return a String or this cast throws ClassCastException.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, (String) content.getData());
        intent.setClassName(sharerContent.activityInfo.packageName, sharerContent.activityInfo.name);
        activity.startActivityForResult(intent, requestResult);

    }

    /**
     * @see br.com.sellara.standardlibrary.models.sharing.sharersContent.SharerContent#copy(android.content.Context,
     *      br.com.sellara.standardlibrary.models.sharing.DataSharing)
     */
    @Override
    public boolean copy(Context context, DataSharing content)
    {
        // android.content.ClipboardManager and ClipData only exist from Honeycomb (API 11), so
        // older devices use the deprecated text clipboard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            copyToClipboardOldAPI(context, (String) content.getData());
        else
            copyToClipboardNewAPI(context, (String) content.getData());
        // Always reports success; neither clipboard path reports a failure back.
        return true;
    }

    /**
     * Copies the text in the package to the system clipboard.
     * This implementation is for devices with Android versions before 3.0.
     *
     * @param context
     * @param message
     */
    @SuppressWarnings(
        "deprecation")
    private void copyToClipboardOldAPI(Context context, String message)
    {
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(message);
    }

    /**
     * Copies the text in the package to the system clipboard.
     * This implementation is for devices with Android versions from 3.0 and later.
     *
     * @param context
     * @param message
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyToClipboardNewAPI(Context context, String message)
    {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "message" is only the clip's user-visible label; the copied content is the text itself.
        ClipData clip = ClipData.newPlainText("message", message);
        clipboard.setPrimaryClip(clip);
    }

}
