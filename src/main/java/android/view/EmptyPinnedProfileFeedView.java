/*
 * Exposes EmptyPinnedProfileFeedView under android.view, passing the inflation-time context and
 * XML attributes to its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class EmptyPinnedProfileFeedView extends br.com.sellara.funnyshare.ui.views.feed.profile.EmptyPinnedProfileFeedView {
    public EmptyPinnedProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
