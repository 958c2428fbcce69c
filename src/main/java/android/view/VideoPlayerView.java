/*
 * Exposes VideoPlayerView under android.view, passing the inflation-time context and XML
 * attributes to its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class VideoPlayerView extends br.com.sellara.funnyshare.ui.views.post.player.VideoPlayerView {
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
