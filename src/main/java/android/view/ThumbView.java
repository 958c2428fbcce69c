/*
 * Exposes ThumbView under android.view, passing the inflation-time context and XML attributes to
 * its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class ThumbView extends br.com.sellara.funnyshare.ui.views.post.player.ThumbView {
    public ThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
