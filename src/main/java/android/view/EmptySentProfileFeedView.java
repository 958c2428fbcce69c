/*
 * Exposes EmptySentProfileFeedView under android.view, passing the inflation-time context and XML
 * attributes to its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class EmptySentProfileFeedView extends br.com.sellara.funnyshare.ui.views.feed.profile.EmptySentProfileFeedView {
    public EmptySentProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
