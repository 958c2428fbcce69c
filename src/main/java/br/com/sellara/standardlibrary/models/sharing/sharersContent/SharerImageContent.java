package br.com.sellara.standardlibrary.models.sharing.sharersContent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;
import br.com.sellara.standardlibrary.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Image Sharer class.
 * Defines the sharing event for images.
 */
public class SharerImageContent implements SharerContent
{

    public SharerImageContent()
    {
    }

    /**
     * @see br.com.sellara.standardlibrary.models.sharing.sharersContent.SharerContent#createIntent()
     */
    @Override
    public Intent createIntent()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/jpeg");
        return sendIntent;
    }

    /**
     * @see br.com.sellara.standardlibrary.models.sharing.sharersContent.SharerContent#share(android.app.Activity, int,
     *      android.content.pm.ResolveInfo, br.com.sellara.standardlibrary.models.sharing.DataSharing)
     */
    @Override
    public void share(Activity activity, int requestResult, ResolveInfo sharerContent, DataSharing content)
    {
        try {
            Intent intent = this.createIntent();
            // The asset is copied to internal storage first because the FileProvider serves real
            // files; getData() must be an asset path String.
            intent.putExtra(android.content.Intent.EXTRA_STREAM, this.buildTempSharedImageFileCard((String) content.getData(), activity));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Targets the chosen activity directly, so no system chooser is shown.
            intent.setClassName(sharerContent.activityInfo.packageName, sharerContent.activityInfo.name);
            activity.startActivityForResult(intent, requestResult);

        } catch (IOException e) {
            // On failure nothing is started and the caller gets no result callback.
            e.printStackTrace();
        }

    }

    /**
     * @see br.com.sellara.standardlibrary.models.sharing.sharersContent.SharerContent#copy(android.content.Context,
     *      br.com.sellara.standardlibrary.models.sharing.DataSharing)
     */
    @Override
    public boolean copy(Context context, DataSharing content)
    {
        // You can't copy image.
        return false;
    }

    /**
     * Saves an image from assets on device memory.
     *
     * @param pathInAssets
     * @param context
     * @return the FileProvider Uri of the saved file
     * @throws IOException
     */
    public Uri buildTempSharedImageFileCard(final String pathInAssets, final Context context) throws IOException
    {
        // The asset path is reused below getFilesDir(), so "cards/a.jpg" is written to
        // "<filesDir>/cards/a.jpg" and overwritten on each share of the same asset.
        File tempImageFile = FileUtil.saveAssetFileOnPath(context, pathInAssets, context.getFilesDir().getAbsolutePath() + "/" + pathInAssets);
        Uri sharedFilePath = FileProvider.getUriForFile(context, FileUtil.FILE_PROVIDER, tempImageFile);
        return sharedFilePath;
    }

}
