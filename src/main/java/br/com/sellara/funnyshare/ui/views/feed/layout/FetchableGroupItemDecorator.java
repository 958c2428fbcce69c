/*
 * Leaves the last adapter item without spacing unless that item is a post view or an ad view;
 * every other item goes through the normal group spacing of the parent class.
 */
package br.com.sellara.funnyshare.ui.views.feed.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sellara.funnyshare.ui.views.ads.FeedAdView;
import br.com.sellara.funnyshare.ui.views.post.PostView;

public class FetchableGroupItemDecorator extends GroupItemDecorator {

    public FetchableGroupItemDecorator(int eachSpacing, boolean horizontalEdge, boolean verticalEdge) {
        super(eachSpacing, horizontalEdge, verticalEdge);
    }

    public FetchableGroupItemDecorator(int edgeSpacing, int eachSpacing, boolean horizontalEdge, boolean verticalEdge) {
        super(edgeSpacing, eachSpacing, horizontalEdge, verticalEdge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The early return leaves outRect as RecyclerView passed it in, so a last-slot view of any
        // other type gets no offsets on any side; the check requires the adapter to be attached,
        // since getAdapter() is dereferenced directly.
        int position = parent.getChildAdapterPosition(view);
        if (position == parent.getAdapter().getItemCount() - 1 && !(view instanceof PostView) && !(view instanceof FeedAdView)) {
            return;
        }

        super.getItemOffsets(outRect, view, parent, state);
    }
}
