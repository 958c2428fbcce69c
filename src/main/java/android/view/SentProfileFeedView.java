/*
 * Exposes SentProfileFeedView under android.view, passing the inflation-time context and XML
 * attributes to its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class SentProfileFeedView extends br.com.sellara.funnyshare.ui.views.feed.profile.SentProfileFeedView {
    public SentProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
