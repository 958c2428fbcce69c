/*
 * Exposes TopPostView under android.view, passing the inflation-time context and XML attributes to
 * its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class TopPostView extends br.com.sellara.funnyshare.ui.views.post.TopPostView {
    public TopPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
