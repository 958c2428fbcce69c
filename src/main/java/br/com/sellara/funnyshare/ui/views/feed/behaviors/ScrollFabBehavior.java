/*
 * Toggles the floating action button's visibility from vertical nested scrolls: it accepts only
 * vertical scroll starts, then reacts to the direction of each consumed scroll step.
 */
package br.com.sellara.funnyshare.ui.views.feed.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Fab behavior that hides the Fab while scrolling down and shows it again while scrolling up
 */
public class ScrollFabBehavior extends FloatingActionButton.Behavior {

    public ScrollFabBehavior() {
        super();
    }

    public ScrollFabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // The exact equality means a scroll that reports both axes is refused, and onNestedScroll
        // is not called for a refused scroll.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Positive consumed dy, scrolling toward later content, hides the button and negative dy
        // shows it. INVISIBLE keeps the button's layout space, and the visibility checks skip a
        // set that is already in effect.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.setVisibility(View.INVISIBLE);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.setVisibility(View.VISIBLE);
        }
    }
}
