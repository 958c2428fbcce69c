package br.com.sellara.funnyshare.ui.views.post.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

/**
 * Texture view that plays one URI with a MediaPlayer and keeps the video's aspect ratio within a
 * min and max height. The player only lives while the surface does: it is prepared once both the
 * URI and the surface exist, and released when the surface goes away.
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private Uri mUri;

    private boolean mPrepared = false;
    private boolean mRenderingStart = false;
    /**
     * True until a URI is set and again after stopPlayback; a lost surface alone keeps the URI.
     */
    private boolean mReleased = true;
    /**
     * Position kept when the surface is lost, sought to once the new player is prepared.
     */
    private int mResumePosition = 0;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mMaxHeight = Integer.MAX_VALUE;
    /**
     * The extreme defaults leave the height unclamped until the setters are called.
     */
    private int mMinHeight = Integer.MIN_VALUE;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private ReleaseListener mReleaseListener;
    private PlayerSurfaceListener mPlayerSurfaceListener;

    public VideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        mVideoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        mVideoHeight = videoHeight;
    }

    /**
     * Zero until prepared, so a lost surface does not count as a started video.
     */
    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    public void setReleaseListener(ReleaseListener releaseListener) {
        mReleaseListener = releaseListener;
    }

    public void setPlayerSurfaceListener(PlayerSurfaceListener playerSurfaceListener) {
        mPlayerSurfaceListener = playerSurfaceListener;
    }

    /**
     * Drops any current player; the new one is prepared now if the surface exists, else once it
     * becomes available.
     */
    public void setUri(Uri uri) {
        releasePlayer();
        mUri = uri;
        // A null URI counts as released, so surface changes are not reported for an empty view.
        mReleased = uri == null;
        // A new URI starts from the beginning, not from the old video's kept position.
        mResumePosition = 0;
        openVideo();
    }

    /**
     * Start, pause and seek are ignored until prepared, since MediaPlayer fails them in earlier
     * states.
     */
    public void start() {
        if (mPrepared) mMediaPlayer.start();
    }

    public void pause() {
        // isPlaying is checked too, since MediaPlayer treats pausing a prepared player that never
        // started as an error.
        if (mPrepared && mMediaPlayer.isPlaying()) mMediaPlayer.pause();
    }

    public void seekTo(int position) {
        if (mPrepared) mMediaPlayer.seekTo(position);
    }

    public boolean isReleased() {
        return mReleased;
    }

    /**
     * Marks released before calling the release listener, which may call back here, and then
     * clears the listeners; the caller sets them again with the next URI.
     */
    public void stopPlayback() {
        releasePlayer();
        mUri = null;
        mResumePosition = 0;
        mReleased = true;

        if (mReleaseListener != null) mReleaseListener.onRelease();

        mOnPreparedListener = null;
        mOnInfoListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mReleaseListener = null;
        mPlayerSurfaceListener = null;
    }

    private void openVideo() {
        // Needs both; whichever of setUri and onSurfaceTextureAvailable comes second prepares the
        // player.
        if (mUri == null || mSurface == null) return;

        mMediaPlayer = new MediaPlayer();
        // Callbacks go through this view and read its listener fields when they fire, so listeners
        // may be set or cleared after the player exists.
        mMediaPlayer.setOnPreparedListener(this::onPrepared);
        mMediaPlayer.setOnInfoListener(this::onInfo);
        mMediaPlayer.setOnErrorListener(this::onError);
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
        });
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            // Zero sizes mean unknown and are skipped; layout is redone only on a real change,
            // since onMeasure uses the size.
            if (width > 0 && height > 0 && (width != mVideoWidth || height != mVideoHeight)) {
                mVideoWidth = width;
                mVideoHeight = height;
                requestLayout();
            }
        });

        try {
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure here is reported as an IO error and the player is dropped; the URI is
            // kept, so a new surface tries again.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            releasePlayer();
        }
    }

    private void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        // Zero means start from the beginning; clearing it keeps a later player from jumping back.
        if (mResumePosition > 0) mp.seekTo(mResumePosition);
        mResumePosition = 0;
        if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
    }

    /**
     * Rendering start is forwarded only once per player, whether it comes from the player or
     * from the first frame reaching the texture.
     */
    private boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (mRenderingStart) return true;
            mRenderingStart = true;
        }
        return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
    }

    /**
     * Always handled, so the player never reports completion after an error.
     */
    private boolean onError(MediaPlayer mp, int what, int extra) {
        // Unprepared stops start, pause and seek from reaching a player in the error state.
        mPrepared = false;
        if (mOnErrorListener != null) mOnErrorListener.onError(mp, what, extra);
        return true;
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        // Reset so the next player forwards its own rendering start.
        mRenderingStart = false;
    }

    private void notifyPlayerSurfaceChanged() {
        if (!mReleased && mPlayerSurfaceListener != null) mPlayerSurfaceListener.onPlayerSurfaceChanged();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        openVideo();
        notifyPlayerSurfaceChanged();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * The player goes with the surface but the URI stays, so a new surface prepares it again.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Read before release. If the player never got prepared, the earlier kept position stays,
        // so two quick surface losses still resume there.
        if (mPrepared) mResumePosition = mMediaPlayer.getCurrentPosition();
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        notifyPlayerSurfaceChanged();
        // True lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (mPrepared && !mRenderingStart)
            onInfo(mMediaPlayer, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    /**
     * Same rule as ThumbView, so the video lines up with the thumbnail covering it: height
     * follows width by aspect ratio and is clamped, then width follows the clamped height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int measuredHeight = getDefaultSize(mVideoHeight, heightMeasureSpec);

        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // E.g. a 1080-wide view and a 640x360 video: height 1080*360/640 = 607; with a max of
            // 500 it is 500, and width 640*500/360 = 888.
            measuredHeight = Math.min(Math.max((measuredWidth * mVideoHeight) / mVideoWidth, mMinHeight), mMaxHeight);
            measuredWidth = (mVideoWidth * measuredHeight) / mVideoHeight;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Told by stopPlayback after the video is released, before the listeners are cleared.
     */
    public interface ReleaseListener {
        void onRelease();
    }

    /**
     * Told when the surface appears or goes away while a URI is set.
     */
    public interface PlayerSurfaceListener {
        void onPlayerSurfaceChanged();
    }

}
