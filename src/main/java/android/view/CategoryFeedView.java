/*
 * Exposes CategoryFeedView under android.view, passing the inflation-time context and XML
 * attributes to its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class CategoryFeedView extends br.com.sellara.funnyshare.ui.views.feed.explore.CategoryFeedView {
    public CategoryFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
