/*
 * Exposes TagFeedView under android.view, passing the inflation-time context and XML attributes to
 * its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class TagFeedView extends br.com.sellara.funnyshare.ui.views.feed.explore.TagFeedView {
    public TagFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
