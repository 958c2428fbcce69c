/*
 * An image view that sizes itself to the thumbnail's aspect ratio, clamped between a minimum and
 * maximum height taken from the FitMediaView attributes or setters. The thumb dimensions come from
 * the setters, or, when left at zero, from the drawable's intrinsic size.
 */
package br.com.sellara.funnyshare.ui.views.post.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.sellara.funnyshare.R;

public class ThumbView extends AppCompatImageView {

    public static final String THUMBVIEW_TAG = "THUMBVIEW_TAG";

    private int mThumbWidth = 0;
    private int mThumbHeight = 0;
    private int mMaxHeight = Integer.MAX_VALUE;
    /**
     * MIN_VALUE and MAX_VALUE defaults mean no clamping until an attribute or setter supplies a
     * bound.
     */
    private int mMinHeight = Integer.MIN_VALUE;


    public ThumbView(Context context) {
        super(context);
    }

    public ThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initalizeAttributes(attrs);
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initalizeAttributes(attrs);
    }

    private void initalizeAttributes(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FitMediaView);

        // Index 1 of the styleable array is read as the minimum and index 0 as the maximum, each
        // keeping its default when absent.
        mMinHeight = typedArray.getDimensionPixelSize(1, mMinHeight);
        mMaxHeight = typedArray.getDimensionPixelSize(0, mMaxHeight);
    }

    public void setThumbHeight(int mediaHeight){
        mThumbHeight = mediaHeight;
    }

    public void setThumbWidth(int mediaWidth){
        mThumbWidth = mediaWidth;
    }

    public int getThumbHeight() {
        // Zero means unknown: the drawable's intrinsic size is cached on first read and kept until
        // a setter replaces it.
        if (mThumbHeight == 0 && getDrawable() != null)
            mThumbHeight = getDrawable().getIntrinsicHeight();

        return mThumbHeight;
    }

    public int getThumbWidth() {
        if (mThumbWidth == 0 && getDrawable() != null)
            mThumbWidth = getDrawable().getIntrinsicWidth();

        return mThumbWidth;
    }

    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    public boolean isVisible(){
        return getVisibility() == VISIBLE;
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = getDefaultSize(getThumbWidth(), widthMeasureSpec);
		int measuredHeight = getDefaultSize(getThumbHeight(), heightMeasureSpec);

		if (getDrawable() != null && getThumbWidth() > 0 && getThumbHeight() > 0) {
			// Height follows width through the aspect ratio and is then clamped, and width is
			// recomputed from the clamped height: at 1080 px wide with a 640x360 thumb, height is
			// 607; with a max of 500 the height becomes 500 and the width 888, with integer
			// division truncating.
			measuredHeight = Math.min( Math.max( (measuredWidth * getThumbHeight()) / getThumbWidth() , mMinHeight), mMaxHeight);
			measuredWidth = (getThumbWidth() * measuredHeight) / getThumbHeight();
		}

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

}
