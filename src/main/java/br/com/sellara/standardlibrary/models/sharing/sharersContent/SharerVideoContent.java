package br.com.sellara.standardlibrary.models.sharing.sharersContent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.core.content.FileProvider;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;
import br.com.sellara.standardlibrary.util.FileUtil;

import java.io.File;

public class SharerVideoContent implements SharerContent
{

    /**
     * @see br.com.sellara.standardlibrary.models.sharing.sharersContent.SharerContent#createIntent()
     */
    @Override
    public Intent createIntent()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        // The wildcard MIME type matches any app accepting some video type, independent of the
        // file's real format.
        sendIntent.setType("video/*");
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

        // getData() must be a filesystem path String; unlike images, the file is shared in place
        // without being copied, through the FileProvider, with read access for the receiver.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, FileUtil.FILE_PROVIDER, new File((String) content.getData())));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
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
        // You can't copy Videos.
        return false;
    }

}
