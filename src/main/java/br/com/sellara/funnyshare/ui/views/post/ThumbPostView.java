/*
 * Adds thumbnail handling to a post view. updateState copies the media size, then either reads the
 * downloaded thumbnail's path on the DataManager callback or asks for a download. The
 * mRefreshMedia flag is raised by binding or by a successful read and is consumed by render, which
 * calls the subclass's mediaRender only while the view is attached. The callback always asks for a
 * render on the main thread.
 */
package br.com.sellara.funnyshare.ui.views.post;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.PostInterpreter;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import java.io.File;

/**
 * Post view that renders the post media thumbnail
 */
public abstract class ThumbPostView extends PostView {
    /**
     * Set when mediaRender must run; render clears it, but only once the view is attached.
     */
    protected boolean mRefreshMedia;
    /**
     * Null until a thumbnail path has been read, which also stops onDownloadedThumb from reading
     * it again.
     */
    protected String mThumbPath;
    protected int mMediaWidth;
    protected int mMediaHeight;

    public ThumbPostView(Context context) {
        super(context);
    }

    public ThumbPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialState() {
        // Clears the thumbnail path so a newly bound post reads its own thumbnail.
        mPost = ImmutablePost.builder().build();
        mThumbPath = null;
        mRefreshMedia = false;
        mMediaHeight = 0;
        mMediaWidth = 0;
    }

    @Override
    public void updateState(AppState state) {
        super.updateState(state);
        mMediaHeight = mPost.getHeight();
        mMediaWidth = mPost.getWidth();
        onDownloadedThumb(mPost);
        // The empty placeholder post from initialState has an empty id, so no download is asked
        // for it.
        if(!mPost.getId().isEmpty())
            onThumbNotDownloaded(mPost);
    }

    @Override
    public void render() {
        // While detached the flag stays set, so the media is drawn on the first render after
        // attach.
        if(mRefreshMedia && isAttached()) {
            mRefreshMedia = false;
            mediaRender();
        }
        onRendered();
    }

    /**
     * read thumb file path to mThumbPath then render this view
     */
    protected void setThumbState(Post post) {
        // If the path is missing or the file is gone, a thumbFileNotExists action is sent and no
        // media refresh is raised; render is posted to the main thread in both cases.
        DataManager.getInstance().asyncReadThumbFile(post.getId(), thumbPath -> {
            if(thumbPath != null && new File(thumbPath).exists()) {
                mThumbPath = thumbPath;
                mRefreshMedia = true;
            }
            else {
                //media thumb file was removed
                PostActions.getInstance().thumbFileNotExists(post.getId());
            }
            ThreadUtils.toMain(() -> {
                render();
            });
        });
    }

    @Override
    protected void onBound(Post post) {
        super.onBound(post);
        mRefreshMedia = true;
    }

    private void startThumbDownload(Post post) {
        PostActions.getInstance().startThumbDownload(post.getId());
    }

    private void onDownloadedThumb(Post post) {
        // The null check limits the file read to once per bound post.
        if(PostInterpreter.isThumbDownloaded(post) && mThumbPath == null)
            setThumbState(post);
    }

    private void onThumbNotDownloaded(Post post) {
        if(PostInterpreter.isToDownloadThumb(post))
            startThumbDownload(post);
    }

    protected abstract void mediaRender();
}
