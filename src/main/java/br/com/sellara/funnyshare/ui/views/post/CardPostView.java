/*
 * Builds a post card from top, video and bottom post views found in the card_post layout. It marks
 * itself with the CARD source and gives that source to the top and bottom views. It sends the
 * bound post id to all three children and forwards height limits, extra-button disabling and tag
 * disabling to them. Its render draws nothing itself; it only signals onRendered.
 */
package br.com.sellara.funnyshare.ui.views.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.models.Post;

public class CardPostView extends PostView {
    protected TopPostView mTopView;
    protected VideoPostView mVideoView;
    protected BottomPostView mBottomView;

    /**
     * Overlay image played when the bottom view reports that its like animation has finished.
     */
    private ImageView mLikeAnim;

    public CardPostView(Context context) {
        super(context);
    }

    public CardPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardPostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The height setters and the disable methods need findViews to have run; before that the child
     * fields are null.
     */
    public void setMaxVideoPlayerHeight(int maxHeight) {
        mVideoView.setMaxVideoPlayerHeight(maxHeight);
    }

    public void setMinVideoPlayerHeight(int minHeight) {
        mVideoView.setMinVideoPlayerHeight(minHeight);
    }

    protected void disableExtraBtn() {
        mTopView.disableExtraBtn();
    }

    protected void disableTags() {
        mBottomView.disableTags();
    }

    @Override
    protected void initialState() {
        super.initialState();
        // initializeViews copies this value into the top and bottom views, so it has to be set
        // before that runs.
        mSource = ActionSources.PostViewSource.CARD;
    }

    @Override
    protected void findViews() {
        mTopView = findViewById(R.id.top_post_box);
        mVideoView = findViewById(R.id.video_post_box);
        mBottomView = findViewById(R.id.bottom_post_box);
        mLikeAnim = findViewById(R.id.img_like_anim);
    }

    @Override
    protected void initializeViews() {
        // Called by the bottom view after its own like animation ends, so this overlay plays
        // second.
        mBottomView.setStartLikedAnimation(() -> mLikeAnim.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.liked)));
        mBottomView.setSource(mSource);
        mTopView.setSource(mSource);
    }

    @Override
    protected void inflate() {
        inflate(R.layout.card_post);
    }

    @Override
    protected void onBound(Post post) {
        super.onBound(post);

        // Children get only the id, not the Post object.
        mTopView.withPost(post.getId());
        mVideoView.withPost(post.getId());
        mBottomView.withPost(post.getId());
    }

    @Override
    public void render() {
        // No child is asked to render from here.
        onRendered();
    }

}
