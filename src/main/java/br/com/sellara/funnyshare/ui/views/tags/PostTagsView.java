/*
 * Shows post tags as clickable text chips from the item_tag layout and reports the text of a
 * tapped chip to an optional listener.
 */
package br.com.sellara.funnyshare.ui.views.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;

public class PostTagsView extends TagsView {

    private TagsViewClickListener mTagsClickListener;

    public PostTagsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    @Override
    protected View inflateTag() {
        return inflate(getContext()
                , R.layout.item_tag, null);
    }

    @Override
    protected void fillTag(View tag, String tagText) {
        // The layout root must be a TextView, or this cast fails.
        TextView textView = ((TextView) tag);
        // The text is stored on the view so a reused chip reports its current tag, not the one it
        // was first filled with.
        textView.setTag(tagText);
        textView.setText(tagText);
        textView.setOnClickListener(v -> onTagClicked(v));
    }

    public void setTagsViewClickListener(TagsViewClickListener tagsClickListener) {
        mTagsClickListener = tagsClickListener;
    }

    private void onTagClicked(View view) {
        if (mTagsClickListener != null)
            mTagsClickListener.onTagClick((String) view.getTag());
    }

    public interface TagsViewClickListener {
        void onTagClick(String text);
    }
}
