/*
 * A LinearLayoutManager that can lay out a fixed number of extra pixels beyond the visible area at
 * both ends, so items just off screen are laid out early. When no positive amount has been set, it
 * falls back to the default extra-space calculation.
 */
package br.com.sellara.funnyshare.ui.views.feed.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreLoadLinearLayoutManager extends LinearLayoutManager {
    /**
     * -1 means unset; any value of zero or below keeps the default behaviour.
     */
    private int mExtraLayoutSpace = -1;

    public PreLoadLinearLayoutManager(Context context) {
        super(context);
    }

    public PreLoadLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PreLoadLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        mExtraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] outExtraSpace) {
        if (mExtraLayoutSpace > 0) {
            // Index 0 is the start side and index 1 the end side, and both get the same amount, so
            // items are laid out ahead while scrolling either way.
            outExtraSpace[0] = mExtraLayoutSpace;
            outExtraSpace[1] = mExtraLayoutSpace;
            return;
        }

        super.calculateExtraLayoutSpace(state, outExtraSpace);
    }
}
