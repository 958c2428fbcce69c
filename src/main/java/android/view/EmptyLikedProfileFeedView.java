/*
 * Exposes EmptyLikedProfileFeedView under android.view, passing the inflation-time context and XML
 * attributes to its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class EmptyLikedProfileFeedView extends br.com.sellara.funnyshare.ui.views.feed.profile.EmptyLikedProfileFeedView {
    public EmptyLikedProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
