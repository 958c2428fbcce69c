/*
 * Adds spacing around RecyclerView children laid out by a linear, grid or staggered grid manager.
 * Gaps between items are split as half the offset on each neighbouring side, so two adjacent items
 * add up to the full offset. Items on the outer border get the edge offset instead. The
 * vertical-edge flag turns on left and right insets chosen by span column, and the horizontal-edge
 * flag turns on top and bottom insets chosen by row.
 */
package br.com.sellara.funnyshare.ui.views.feed.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GroupItemDecorator extends RecyclerView.ItemDecoration {
    private boolean mHorizontalEdge = false;
    private boolean mVerticalEdge = false;
    private int mOffset;
    private int mEdgeOffset;

    /**
     * Shared by both public constructors; both flags start false, and with both false
     * getItemOffsets leaves outRect untouched.
     */
    private GroupItemDecorator(int edgeOffset, int offset) {
        mOffset = offset;
        mEdgeOffset = edgeOffset;
    }

    /**
     * One value serves as both the edge and the inner offset.
     */
    public GroupItemDecorator(int offset, boolean horizontalEdge, boolean verticalEdge) {
        this(offset, offset);

        mVerticalEdge = verticalEdge;
        mHorizontalEdge = horizontalEdge;
    }

    public GroupItemDecorator(int edgeOffset, int offset, boolean horizontalEdge, boolean verticalEdge) {
        this(edgeOffset, offset);

        mVerticalEdge = verticalEdge;
        mHorizontalEdge = horizontalEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
        // GONE and INVISIBLE children keep a zero rect, so hidden items add no empty gaps.
        if(view.getVisibility() != View.VISIBLE) {
            return;
        }

        // childCount is the number of rows, a partial last row included: 7 items in 3 spans make
        // 3 rows.
        int spanCount = getSpanCount(parent);
        int childCount = (state.getItemCount() + spanCount - 1) / spanCount;
        int spanIndex = getSpanIndex(parent, view);
        // Row index of the view, found by integer division: with 3 spans, position 7 lands in row
        // 2.
        int adapterPosition = parent.getChildAdapterPosition(view) / spanCount;

        if (mVerticalEdge) {
            // With offset 16, edge 24 and 3 spans, span 0 gets left 24 and right 8, span 1 gets 8
            // and 8, and span 2 gets left 8 and right 24; the --spanCount turns the local count
            // into the last span index.
            outRect.left = spanIndex == 0 ? mEdgeOffset : mOffset / 2;
            outRect.right = spanIndex == --spanCount ? mEdgeOffset : mOffset / 2;
        }

        if (mHorizontalEdge) {
            // --childCount makes the last row index, so with 7 items in 3 spans, row 2 takes the
            // edge offset at the bottom.
            outRect.top = adapterPosition == 0 ? mEdgeOffset : mOffset / 2;
            outRect.bottom = adapterPosition == --childCount ? mEdgeOffset : mOffset / 2;
        }
    }

    /**
     * Any manager other than the two grid types counts as a single column.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        } else {
            return 1;
        }
    }

    /**
     * Casting the layout params assumes the child was laid out by the matching grid manager; for
     * other managers every item is span 0, so it gets the edge offset on both left and right.
     */
    private int getSpanIndex(RecyclerView parent, View view) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else {
            return 0;
        }
    }
}
