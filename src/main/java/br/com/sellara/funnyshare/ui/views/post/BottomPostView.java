/*
 * Shows the bottom bar of a post: the like, pin, share and save-to-gallery buttons, the like count
 * and the tag chips. updateState copies values from the bound post into fields. render then pushes
 * into the widgets only what differs, using each widget's tag as the value it last drew. Clicks
 * send actions tagged with mSource; a like tapped while signed out opens a sign-in dialog instead.
 * A like started by a tap plays a two-step icon animation and then calls StartLikedAnimListener.
 */
package br.com.sellara.funnyshare.ui.views.post;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.MessageActions;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.actions.ShareActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;
import br.com.sellara.funnyshare.models.interpreters.PostInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.helpers.LikeHelper;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.utils.ResourcesUtil;
import br.com.sellara.funnyshare.ui.views.dialogs.SignInDialog;
import br.com.sellara.funnyshare.ui.views.tags.PostTagsView;

import java.util.HashMap;
import java.util.Map;

public class BottomPostView extends PostView {
    private ImageButton mPin;
    private ImageButton mSaveToGallery;
    private ImageButton mShare;
    private ImageView mLike;
    private TextView mLikesTxt;
    private PostTagsView mTagsView;
    private CharSequence mLikes;
    /**
     * Must be set before a liked animation ends, because onAnimationEnd calls it directly.
     */
    private StartLikedAnimListener mStartLikedAnimListener;
    private String[] mTags;
    private boolean mLiked;
    /**
     * True only after a tap on like, and cleared when the animation starts. A like that arrives
     * through state alone changes the icon without animating.
     */
    private boolean mRunLikeAnim;
    private boolean mPinned;
    /**
     * Once false, tagsRender never shows tags, even for a post that has some.
     */
    private boolean mTagsEnabled = true;
    /**
     * Drawable resource ids. They are also stored as the buttons' tags, so render compares ints.
     */
    private int mSaveToGalleryIcon;
    private int mShareIcon;

    public BottomPostView(Context context) {
        super(context);
    }

    public BottomPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomPostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initialState() {
        super.initialState();
        mRunLikeAnim = false;
        mLiked = false;
        mPinned = false;
        mSaveToGalleryIcon = R.drawable.icon_download_disabled;
        mShareIcon = R.drawable.icon_share_disabled;
        mLikes = "";
        mTags = new String[0];
    }

    @Override
    protected void findViews() {
        mLikesTxt = findViewById(R.id.post_likes);
        mLike = findViewById(R.id.img_like);
        mPin = findViewById(R.id.btn_pin);
        mSaveToGallery = findViewById(R.id.btn_save_to_gallery);
        mShare = findViewById(R.id.btn_share);
        mTagsView = findViewById(R.id.tags);
    }

    @Override
    protected void initializeViews() {
        findViewById(R.id.btn_like).setOnClickListener(view -> onLike());
        // These tags seed the checks in render. Both hold a Boolean: mLike's for the icon and
        // mLikesTxt's for the text colour.
        mLike.setTag(mLiked);
        mLikesTxt.setTag(mLiked);

        mPin.setOnClickListener(view -> onPin());
        mPin.setTag(mPinned);

        mShare.setOnClickListener(view -> onShare());
        mShare.setTag(mShareIcon);
        mShare.setImageResource(mShareIcon);

        mSaveToGallery.setOnClickListener(view -> onSaveToGallery());
        mSaveToGallery.setTag(mSaveToGalleryIcon);
        mSaveToGallery.setImageResource(mSaveToGalleryIcon);

        mTagsView.setTagsViewClickListener(this::onTagClick);
    }

    @Override
    protected void inflate() {
        super.inflate(R.layout.post_bottom);
    }

    @Override
    public void updateState(AppState nextState) {
        // Only derives display values; no widget changes until render.
        super.updateState(nextState);
        mLiked = mPost.getLiked();
        mPinned = mPost.getPinned();
        mShareIcon = getShareIcon(mPost);
        mSaveToGalleryIcon = getSaveToGalleryIcon(mPost);
        // Turns the raw like count into display text through LikeHelper.
        mLikes = LikeHelper.getInstance().toLargeText(getContext(), mPost.getLikes());
        mTags = mPost.getTags();
    }

    @Override
    public void render() {
        likeRender();
        pinRender();
        shareRender();
        saveToGalleryRender();
        tagsRender();
        onRendered();
    }

    private void likeRender() {
        // The animation must be decided here, before likeImgRender updates the tag; afterwards the
        // tag already equals mLiked. Going from liked to unliked never animates.
        if (!mLike.getTag().equals(mLiked)) {
            if (mLiked && mRunLikeAnim) {
                runLikeAnim();
            }
            likeImgRender();
            likeTxtRender();
        } else {
            // The count can change while the like flag stays the same, so the text is still
            // refreshed.
            likeTxtRender();
        }
    }

    private void likeImgRender() {
        if (!mLike.getTag().equals(mLiked)) {
            mLike.setTag(mLiked);
            mLike.setImageResource(LikeHelper.getInstance().iconLikeResource(mLiked));
        }
    }

    private void likeTxtRender() {
        if (!mLikesTxt.getText().equals(mLikes)) {
            mLikesTxt.setText(mLikes);
        }

        // The colour changes only when the liked flag flips, not when the count changes.
        if (!mLikesTxt.getTag().equals(mLiked)) {
            mLikesTxt.setTag(mLiked);
            mLikesTxt.setTextColor(LikeHelper.getInstance().textLikeColor(getContext(), mLiked));
        }
    }

    private void pinRender() {
        if (!mPin.getTag().equals(mPinned)) {
            mPin.setTag(mPinned);
            mPin.setImageDrawable(pinnedImg());
        }
    }

    private void shareRender() {
        if (!mShare.getTag().equals(mShareIcon)) {
            mShare.setTag(mShareIcon);
            mShare.setImageResource(mShareIcon);
        }
    }

    private void saveToGalleryRender() {
        if (!mSaveToGallery.getTag().equals(mSaveToGalleryIcon)) {
            mSaveToGallery.setTag(mSaveToGalleryIcon);
            mSaveToGallery.setImageResource(mSaveToGalleryIcon);
        }
    }

    private void tagsRender() {
        if (!mTagsView.getTags().equals(mTags)) {
            mTagsView.setTags(mTags);
            // An empty list hides the chips whether or not tags are enabled.
            if (mTags.length == 0) {
                mTagsView.setVisibility(View.GONE);
            } else {
                mTagsView.setVisibility(mTagsEnabled ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void onTagClick(String tag) {
        NavigationActions.getInstance().changeTagFeed(tag);
    }

    private void onShare() {
        // Share and save work only on a downloaded post; otherwise an info message is shown. The
        // icon getters use the same check, so a disabled icon always matches this message.
        if (PostInterpreter.isDownloaded(mPost)) {
            ShareActions.getInstance().prepareShare(mPost.getId(), Shareable.Mode.WITH_TITLE, mSource);
        } else {
            MessageActions.getInstance().sendInfo(getContext().getString(R.string.info_share_not_available));
        }
    }

    private void onSaveToGallery() {
        if (PostInterpreter.isDownloaded(mPost)) {
            SystemHelper.getInstance().savePostToGallery(mPost, mSource);
        } else {
            MessageActions.getInstance().sendInfo(getContext().getString(R.string.info_save_gallery_not_available));
        }
    }

    private void onPin() {
        // Reads the post's flag directly, not mPinned. Unlike onLike, it makes no sign-in check.
        if (mPost.getPinned()) {
            PostActions.getInstance().deletePin(mPost.getId(), mSource);
        } else {
            PostActions.getInstance().pin(mPost.getId(), mSource);
        }
    }

    private void onLike() {
        // Set before the sign-in check, so a tap while signed out still leaves it true. The next
        // render that shows the post as liked then animates.
        mRunLikeAnim = true;

        if (SignInInterpreter.isSignedIn(getFlux().getState())) {
            if (mPost.getLiked()) {
                PostActions.getInstance().deleteLike(mPost.getId(), mSource);
            } else {
                PostActions.getInstance().like(mPost.getId(), mSource);
            }
        } else {
            showSignInDialog();
        }
    }

    private void showSignInDialog() {
        Map<String, Object> params = new HashMap<>();
        // The dialog gets the post id and source, keyed by these names, along with the LIKE
        // source.
        params.put("PARAM_ID", mPost.getId());
        params.put("PARAM_POST_VIEW_SOURCE", mSource);
        // The cast requires the view's Context to be a FragmentActivity, or a ClassCastException
        // is thrown.
        new SignInDialog().show((FragmentActivity) getContext(), ActionSources.SignInViewSource.LIKE, params);
    }

    private void runLikeAnim() {
        // Cleared at once, so one tap gives at most one animation.
        mRunLikeAnim = false;
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.like_off);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // like_off finishes, then like_in plays on the same icon, then the listener runs.
                mLike.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.like_in));
                mStartLikedAnimListener.onStartLikedAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // In testing mode no animation starts, so onAnimationEnd and the listener never run.
        if (!MyApp.isTestingMode()) {
            mLike.startAnimation(anim);
        }
    }

    private Drawable pinnedImg() {
        if (mPinned) {
            return ResourcesUtil.getDrawable(getContext(), R.drawable.icon_pin_active);
        } else {
            return ResourcesUtil.getDrawable(getContext(), R.drawable.icon_pin);
        }
    }

    private int getShareIcon(Post post) {
        if (PostInterpreter.isDownloaded(post)) {
            return R.drawable.icon_share;
        } else {
            return R.drawable.icon_share_disabled;
        }
    }

    private int getSaveToGalleryIcon(Post post) {
        if (PostInterpreter.isDownloaded(post)) {
            return R.drawable.icon_download;
        } else {
            return R.drawable.icon_download_disabled;
        }
    }

    public void setStartLikedAnimation(StartLikedAnimListener startLikedAnimationListener) {
        mStartLikedAnimListener = startLikedAnimationListener;
    }

    public void disableTags() {
        mTagsEnabled = false;
        // disableTags may be called before findViews. The flag then keeps tagsRender from showing
        // tags later.
        if (mTagsView != null) {
            mTagsView.setVisibility(GONE);
        }
    }

    public interface StartLikedAnimListener {
        void onStartLikedAnimation();
    }
}
