/*
 * Shows tags being attached to an upload, each with a remove icon whose tap passes that tag's text
 * to an optional listener.
 */
package br.com.sellara.funnyshare.ui.views.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;

public class UploadTagsView extends TagsView {

    private RemoveTagViewClickListener mRemoveTagClickListener;

    public UploadTagsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    @Override
    protected View inflateTag() {
        return inflate(getContext()
                , R.layout.upload_tag_item, null);
    }

    @Override
    protected void fillTag(View tag, String tagText) {
        // The upload_tag_item root must be a ViewGroup with the label TextView as child 0 and the
        // remove ImageView as child 1; any other order throws a ClassCastException.
        ViewGroup viewGroup = ((ViewGroup) tag);
        ((TextView) viewGroup.getChildAt(0)).setText(tagText);
        ImageView removeTagView = ((ImageView) viewGroup.getChildAt(1));
        // The text is stored on the icon so the click handler knows which tag to report, even
        // after the view is refilled.
        removeTagView.setTag(tagText);
        removeTagView.setOnClickListener(v -> onRemoveTagClicked(v));
    }

    public void setRemoveTagInflaterListener(RemoveTagViewClickListener tagsClickListener) {
        mRemoveTagClickListener = tagsClickListener;
    }

    private void onRemoveTagClicked(View view) {
        if (mRemoveTagClickListener != null)
            mRemoveTagClickListener.onRemoveTagClick((String) view.getTag());
    }

    public interface RemoveTagViewClickListener {
        void onRemoveTagClick(String text);
    }
}
