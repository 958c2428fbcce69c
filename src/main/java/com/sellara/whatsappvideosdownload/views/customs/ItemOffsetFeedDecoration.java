/*
 * Reads a dimension resource once, as whole pixels, and gives every item that offset on all four
 * sides, so neighbouring cards sit twice the offset apart.
 */
package com.sellara.whatsappvideosdownload.views.customs;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same offset on each side of every card of the feed grid.
 */
public class ItemOffsetFeedDecoration extends RecyclerView.ItemDecoration {

    private final int itemOffset;

    public ItemOffsetFeedDecoration(Context context, @DimenRes int itemOffsetId) {
        itemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the superclass set, which leaves the rect at zero.
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
    }
}
