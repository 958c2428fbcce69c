/*
 * Shows the available categories as a three-column grid of thumbnails with titles and reports
 * which one the user taps. Each constructor builds a RecyclerView with a grid layout manager, an
 * adapter over the seeded category list and a spacing decoration, then adds it to fill this frame.
 * The decoration factory also works out the thumbnail size that the adapter later uses to decode
 * cover bitmaps. A tap on a cell passes that category's string to the callback set through
 * setOnSelectedCategory, if one is set.
 */
package br.com.sellara.funnyshare.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.asyncs.data.seeder.CategoriesSeeder;
import br.com.sellara.funnyshare.ui.helpers.CategoryHelper;
import br.com.sellara.funnyshare.ui.utils.BitmapUtil;
import br.com.sellara.funnyshare.ui.views.feed.layout.GroupItemDecorator;
import br.com.sellara.funnyshare.utils.DisplayMetricsUtil;

import java.util.List;

public class CategorySelectorView extends FrameLayout {

    protected RecyclerView mRecyclerView;
    private static final int GRID_COL = 3;
    private OnSelectedCategory mOnSelectedCategory;
    private int mThumbHeight;
    private int mThumbWidth;

    public CategorySelectorView(Context context) {
        super(context);
        inflate();
    }

    public CategorySelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public CategorySelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    /**
     * Every constructor calls this after the superclass constructor, so the grid exists before any
     * caller can set a listener.
     */
    protected void inflate() {
        setupRecyclerView();
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The adapter is attached before createItemDecorator runs, but binding only happens at layout,
     * after the thumbnail size has been set.
     */
    private void setupRecyclerView() {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.setAdapter(createAdapter());
        mRecyclerView.addItemDecoration(createItemDecorator());
        mRecyclerView.setHasFixedSize(true);
    }

    private RecyclerView.Adapter createAdapter() {
        return new CategoryAdapter(CategoriesSeeder.buildCategories());
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), GRID_COL);
    }

    private GroupItemDecorator createItemDecorator() {
        // The cast binds before the multiplication, so the dimension is truncated first: 8.5px
        // becomes 8, giving 16.
        int topHorizontalSpacing = (int)getResources().getDimension(R.dimen.item_grid_category_padding) * 2;
        int bottomSpacing = (int)getResources().getDimension(R.dimen.item_grid_category_padding);

        // The horizontal gutters count one more than the number of columns. With 8px padding that
        // is 8 * 4 = 32, so on a 1080px screen each thumbnail is (1080 - 32) / 3 = 349px wide and
        // a fixed 70dp tall.
        int horizontalSpaces = bottomSpacing * (GRID_COL + 1);
        mThumbHeight = (int) DisplayMetricsUtil.dpToPixel(70f);
        mThumbWidth =  (DisplayMetricsUtil.getScreenWidth() - horizontalSpaces) / GRID_COL;

        return new GroupItemDecorator(topHorizontalSpacing, bottomSpacing, true, true);
    }

    public void setOnSelectedCategory(OnSelectedCategory cb) { mOnSelectedCategory = cb; }
    public interface OnSelectedCategory { void onSelected(String category); }

    /**
     * Caches the title and thumbnail views of one grid cell so binding does not look them up
     * again.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        protected final TextView mName;
        protected final ImageView mThumb;

        CategoryViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mThumb = itemView.findViewById(R.id.thumb);
        }
    }

    /**
     * An inner class, so it can read the enclosing view's context, thumbnail size and selection
     * callback.
     */
    class CategoryAdapter extends RecyclerView.Adapter {

        private List<String> mCategories;

        CategoryAdapter(List categories) { mCategories = categories; }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int p) {
            final int position = p;
            final CategoryViewHolder vh = (CategoryViewHolder)holder;

            // The category string is mapped to a title resource and a cover resource through
            // CategoryHelper. The cover is decoded at the computed cell size in RGB_565, which has
            // no alpha channel and uses two bytes per pixel.
            vh.mName.setText(titleResourceId(mCategories.get(p)));
            vh.mThumb.setImageBitmap(BitmapUtil.decodeWithSizeFromResource(
                    getResources(),
                    coverResourceId(mCategories.get(p)),
                    mThumbWidth,
                    mThumbHeight,
                    Bitmap.Config.RGB_565));


            // The listener reads the category at the position captured when the cell was bound.
            // The callback is looked up at click time, so a callback set after binding still
            // receives taps.
            vh.itemView.setOnClickListener(v -> {
                if (mOnSelectedCategory != null) mOnSelectedCategory.onSelected(mCategories.get(position));
            });
        }

        @Override
        public int getItemCount() { return mCategories.size(); }

        private int titleResourceId(String category) {
            return CategoryHelper.getInstance().titleResourceId(getContext(), category);
        }

        private int coverResourceId(String category) {
            return CategoryHelper.getInstance().coverResourceId(getContext(), category);
        }
    }
}
