package br.com.sellara.standardlibrary.models.sharing.sharersContent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;

/**
 * Describes how a content type is shared.
 */

public interface SharerContent
{
    /**
     * Creates a new Intent.
     *
     * @return the sharing intent
     */
    Intent createIntent();

    /**
     * Shares the content with the given sharer.
     *
     * @param activity
     * @param requestResult
     * @param sharerContent
     * @param content
     */
    void share(Activity activity, int requestResult, ResolveInfo sharerContent, DataSharing content);

    /**
     * Copies the content, if this content type supports it.
     *
     * @param context
     * @param content
     * @return true if the content was copied
     */
    boolean copy(Context context, DataSharing content);
}
