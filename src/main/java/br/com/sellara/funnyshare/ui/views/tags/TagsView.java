/*
 * Keeps a flow layout of tag views in step with a string array, reusing existing child views and
 * leaving subclasses to inflate and fill each one.
 */
package br.com.sellara.funnyshare.ui.views.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;

public abstract class TagsView extends FlowLayout {

    private String[] mTags;

    public TagsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mTags = new String[] {};
    }

    public String[] getTags() {
        return mTags;
    }

    public void setTags(String[] tags) {
        mTags = tags;
        if (tags.length > 0)
            inflateTags();
        else
            removeAllViews();
    }

    private void inflateTags() {
        // Example: 5 children and 3 tags remove children 3 and 4, the next loop runs 0 times, and
        // 3 views are refilled; 2 children and 4 tags inflate 2 new views.
        if (mTags.length < this.getChildCount())
            removeViews(mTags.length, this.getChildCount() - mTags.length);

        ArrayList<View> tags = new ArrayList<>();
        for (int i = 0; i < mTags.length - this.getChildCount(); i++)
            tags.add(inflateTag());

        for (View tagView : tags)
            this.addView(tagView);

        for (int i = 0; i < mTags.length; i++)
            fillTag(this.getChildAt(i), mTags[i]);
    }

    protected abstract View inflateTag();
    protected abstract void fillTag(View tag, String tagText);
}
