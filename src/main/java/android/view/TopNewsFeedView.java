/*
 * Exposes TopNewsFeedView under android.view, passing the inflation-time context and XML
 * attributes to its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class TopNewsFeedView extends br.com.sellara.funnyshare.ui.views.feed.news.TopNewsFeedView {
    public TopNewsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
