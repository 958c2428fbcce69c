/*
 * Compact post item that shows a thumbnail, a description and a like count; tapping the thumbnail
 * opens the same post as a full card in a popup. updateState caches the text after ThumbPostView
 * has refreshed the post and its media fields, and render writes only what changed after the
 * thumbnail step. The popup view is created lazily, detached from any earlier parent before each
 * show, and discarded on dismiss, so the next tap builds a new one.
 */
package br.com.sellara.funnyshare.ui.views.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.ContentActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.helpers.LikeHelper;
import br.com.sellara.funnyshare.ui.helpers.PopupHelper;
import br.com.sellara.funnyshare.ui.utils.BitmapUtil;
import br.com.sellara.funnyshare.ui.views.MessageView;
import br.com.sellara.funnyshare.ui.views.post.player.ThumbView;
import br.com.sellara.funnyshare.utils.DisplayMetricsUtil;

public class SmallPostView extends ThumbPostView {
    private ThumbView mThumb;
    private TextView mDescView;
    private TextView mLikesTxt;

    /**
     * Cached text that render compares with the views, so setText runs only when the value
     * differs.
     */
    private String mDesc;
    private CharSequence mLikes;

    private PopupPostView mPopupPostView;

    public SmallPostView(Context context) {
        super(context);
    }

    public SmallPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflate() {
        super.inflate(R.layout.item_small_post);
    }

    @Override
    protected void findViews() {
        mThumb = (ThumbView) findViewById(R.id.small_post_thumb);
        mDescView = (TextView) findViewById(R.id.post_description);
        mLikesTxt = (TextView) findViewById(R.id.post_likes);
    }

    @Override
    protected void initializeViews() {
        // Only the thumbnail opens the popup; taps on the text do nothing here.
        mThumb.setOnClickListener(v -> showPostView());
    }

    @Override
    protected void initialState() {
        super.initialState();
        mDesc = "";
        mLikes = "";
    }

    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        // Runs after super, so mPost is already the latest post from the state.
        onSmallPostStateChange(mPost);
    }

    private void onSmallPostStateChange(Post post) {
        mDesc = post.getDescription();
        mLikes = LikeHelper.getInstance().toText(post.getLikes());
    }

    @Override
    public void render() {
        // super draws the thumbnail first, when a media refresh is pending and the view is
        // attached, and then the text fields follow.
        super.render();
        descriptionRender();
        likeTxtRender();
        onRendered();
    }

    @Override
    protected void mediaRender() {
        // Thumbnail size is changed only when it differs, and the bitmap is decoded at that size
        // in RGB_565, which uses 2 bytes per pixel instead of 4.
        if(mMediaWidth != mThumb.getThumbWidth())
            mThumb.setThumbWidth(mMediaWidth);
        if(mMediaHeight != mThumb.getThumbHeight())
            mThumb.setThumbHeight(mMediaHeight);
        if(mThumbPath != null)
            mThumb.setImageBitmap(BitmapUtil.decodeWithSize(mThumbPath, mThumb.getThumbWidth(),
                    mThumb.getThumbHeight(), Bitmap.Config.RGB_565));
    }

    private void descriptionRender() {
        // Skips setText when the shown text already equals the cached description.
        if(!mDescView.getText().equals(mDesc)) {
            mDescView.setText(mDesc);
        }
    }

    private void likeTxtRender() {
        if(!mLikesTxt.getText().equals(mLikes)) {
            mLikesTxt.setText(mLikes);
        }
    }

    /**
     * The popup can keep a parent from an earlier show, and an Android view can't be added to a
     * second parent. It is detached first, and its height cap is set before withPost binds and
     * renders it.
     */
    private void showPostView() {
        if(mPopupPostView == null)
            mPopupPostView = new PopupPostView(getContext());
        removePopupViewFromWindow();
        mPopupPostView.setMaxVideoPlayerHeight(computeMaxCardPostHeight());
        PopupHelper.getInstance().show(mPopupPostView.withPost(mPost.getId()),
                computePopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
                .setOnDismissListener(() -> {
                    // Detaches the popup and drops the reference, so the next tap creates a fresh
                    // PopupPostView.
                    removePopupViewFromWindow();
                    mPopupPostView = null;
                });
    }

    private void removePopupViewFromWindow() {
        if(mPopupPostView != null) {
            ViewParent parent = mPopupPostView.getParent();
            if(parent != null)
                ((ViewGroup) parent).removeView(mPopupPostView);
        }

    }

    /**
     * Screen height less the vertical margin on both sides; for example, a 1920 px screen with a
     * 48 px margin gives 1920 - 96 = 1824.
     */
    private int computeMaxCardPostHeight() {
        int screenHeight = DisplayMetricsUtil.getScreenHeight();
        int margin = (int) getResources().getDimension(R.dimen.popup_post_vertical_margin);
        return screenHeight - (margin + margin);
    }

    /**
     * Screen width less the horizontal margin on both sides; for example, 1080 - (32 + 32) = 1016.
     */
    private int computePopupWidth() {
        int screenWidth = DisplayMetricsUtil.getScreenWidth();
        int margin = (int) getResources().getDimension(R.dimen.popup_post_horizontal_margin);
        return screenWidth - (margin + margin);
    }

    /**
     * Card shown inside the popup. It tags its actions with the POPUP source, adds a message box
     * under its video, hides the extra button and starts playback when shown.
     */
    private class PopupPostView extends CardPostView {

        public PopupPostView(Context context) {
            super(context);
        }

        public PopupPostView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PopupPostView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void initialState() {
            super.initialState();
            // Assigned after super.initialState, so POPUP replaces whatever source that call set.
            mSource = ActionSources.PostViewSource.POPUP;
        }

        @Override
        protected void initializeViews() {
            super.initializeViews();
            addMsgBoxView();
            disableExtraBtn();
        }

        private void addMsgBoxView() {
            // Relies on the card layout holding a VideoPostView with this id. The MessageView is
            // appended to it at full width and wrap height.
            VideoPostView videoPostBox = (VideoPostView) findViewById(R.id.video_post_box);
            MessageView msgBox = new MessageView(getContext());
            msgBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            videoPostBox.addView(msgBox);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Playback is started once the popup is attached to a window, that is, when
            // PopupHelper shows it.
            ContentActions.getInstance().play(mPost.getId());
        }
    }
}
