/*
 * Stacks a VideoView under a ThumbView and shows the thumbnail until the first video frame
 * renders. Callers set size, thumbnail and URI, then flip play or pause; render reconciles the
 * mPrepared, mRenderingStart and mIsPlaying flags with the video view, starting or pausing it only
 * once prepared. While playing, a main-thread handler polls every 50 ms and reports a view start
 * once playback reaches 3 seconds; completion reports a full view and plays again from the start.
 * Both reports fire once per URI. release clears listeners, recycles the thumbnail bitmap and
 * stops playback.
 */
package br.com.sellara.funnyshare.ui.views.post.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.ui.utils.BitmapUtil;

public class VideoPlayerView extends FrameLayout {

    private VideoView mVideoView;
    private VideoViewListener mVideoViewListener;
    private ThumbView mThumbView;
    private String mThumbPath;
    private Uri mUri;
    private Runnable mVideoViewStartCheck;

    private int mMaxHeight;
    private int mMinHeight;

    private int mMediaWidth;
    private int mMediaHeight;

    private boolean mPrepared;
    private boolean mRenderingStart;
    private boolean mIsPlaying;
    private boolean mIsVideoNotSet;
    private Bitmap mBitmapThumb;
    private Handler mVideoViewStartHandler;
    private boolean mVideoStartView;
    private boolean mVideoCompleteView;
    private VideoView.PlayerSurfaceListener mPlayerSurfaceListener;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mMaxHeight = Integer.MAX_VALUE;
        mMinHeight = Integer.MIN_VALUE;
        mMediaWidth = 0;
        mMediaHeight = 0;
        mPrepared = false;
        mRenderingStart = false;
        mIsPlaying = false;
        mIsVideoNotSet = true;
        mVideoStartView = false;
        mVideoCompleteView = false;

        // Bound to the main looper so the start check reads the video view on the UI thread.
        mVideoViewStartHandler = new Handler(Looper.getMainLooper());

        inflate(attrs);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mMaxHeight = Integer.MAX_VALUE;
        mMinHeight = Integer.MIN_VALUE;
        mMediaWidth = 0;
        mMediaHeight = 0;
        mPrepared = false;
        mRenderingStart = false;
        mIsPlaying = false;
        mIsVideoNotSet = true;
        mVideoStartView = false;
        mVideoCompleteView = false;

        mVideoViewStartHandler = new Handler(Looper.getMainLooper());

        inflate(attrs);
    }

    private void inflate(AttributeSet attrs) {
        initalizeAttributes(attrs);
        initializeViews();
        // The thumb view is added last, so it is drawn above the video.
        addView(mVideoView);
        addView(mThumbView);
    }

    private void initalizeAttributes(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FitMediaView);
        mMinHeight = typedArray.getDimensionPixelSize(1, mMinHeight);
        mMaxHeight = typedArray.getDimensionPixelSize(0, mMaxHeight);
    }

    private void initializeViews() {
        initializeThumbView();
        initalizeVideoView();
    }

    private void initializeThumbView() {
        mThumbView = new ThumbView(getContext());

        mThumbView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        mThumbView.setMaxHeight(mMaxHeight);
        mThumbView.setMinHeight(mMinHeight);
        mThumbView.setTag(ThumbView.THUMBVIEW_TAG);

        // The thumbnail starts hidden; render shows it once a thumb path exists.
        thumbRenderOut();
    }

    private void initalizeVideoView() {
        mVideoView = new VideoView(getContext());
        mVideoView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        mVideoView.setMinHeight(mMinHeight);
        mVideoView.setMaxHeight(mMaxHeight);

        // Polls playback until 3 seconds have been watched to report a view start
        mVideoViewStartCheck = () -> {
            if (mVideoView != null && mVideoView.getCurrentPosition() >= 3000)
                onVideoStartView();
            else
                runVideoViewStartCheck();
        };
    }

    public int getMediaWidth() {
        // Zero means unset, so the size is taken from the video view and cached.
        if (mMediaWidth == 0) {
            mMediaWidth = mVideoView.getVideoWidth();
        }
        return mMediaWidth;
    }

    public void setMediaWidth(int width) {
        mMediaWidth = width;
        mVideoView.setVideoWidth(width);
        mThumbView.setThumbWidth(width);
    }

    public int getMediaHeight() {
        if (mMediaHeight == 0) {
            mMediaHeight = mVideoView.getVideoHeight();
        }
        return mMediaHeight;
    }

    public boolean isMaxHeightSet() {
        // Both 0 and MAX_VALUE count as no maximum.
        return (mMaxHeight != 0 && mMaxHeight != Integer.MAX_VALUE);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        mThumbView.setMaxHeight(maxHeight);
        mVideoView.setMaxHeight(mMaxHeight);
    }

    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
        mThumbView.setMinHeight(minHeight);
        mVideoView.setMinHeight(mMinHeight);
    }

    public void setMediaHeight(int height) {
        mMediaHeight = height;
        mVideoView.setVideoHeight(height);
        mThumbView.setThumbHeight(height);
    }

    private void setVideoViewMediaListeners() {
        // Preparation triggers render so a play requested earlier starts now.
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            mPrepared = true;
            render();
        });

        mVideoView.setOnInfoListener((mediaPlayer, what, extra) -> {
            // The first rendered frame hides the thumbnail; returning true marks the info event as
            // handled.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mRenderingStart = true;
                render();
                return true;
            }

            return false;
        });

        mVideoView.setOnCompletionListener((mediaPlayer)->{
            // Completion seeks to zero and plays again, then reports the full view.
            reset();
            onVideoCompleteView();
        });

        mVideoView.setReleaseListener(()-> release());

        mVideoView.setPlayerSurfaceListener(()->{
            // A surface change invalidates preparation, so all three flags reset and the thumbnail
            // can show again until the next frame.
            mPrepared = false;
            mRenderingStart = false;
            mIsPlaying = false;
            render();
            if (mPlayerSurfaceListener != null)
                mPlayerSurfaceListener.onPlayerSurfaceChanged();
        });

    }

    public void withThumbPath(String thumbPath) {
        mThumbPath = thumbPath;
        // Decoded at the current media size, so the size should be set before the thumb path.
        mBitmapThumb = BitmapUtil.decodeWithSize(thumbPath, mMediaWidth, mMediaHeight, Bitmap.Config.RGB_565);
        mThumbView.setImageBitmap(mBitmapThumb);
        render();
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public void withUri(Uri uri) {
        mUri = uri;
        // Listeners are set and both view-report flags cleared before the URI is given to the
        // video view, so a new URI can report start and completion again.
        setVideoViewMediaListeners();
        mVideoCompleteView = false;
        mVideoStartView = false;
        mPrepared = false;
        mRenderingStart = false;
        mVideoView.setUri(uri);
        mIsVideoNotSet = false;
        render();
    }

    public void withUri(Uri uri, MediaPlayer.OnErrorListener errorListener) {
        mVideoView.setOnErrorListener(errorListener);
        withUri(uri);
    }

    public Uri getUri() {
        return mUri;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public boolean isVideoSet() {
        return !mIsVideoNotSet;
    }

    public void play() {
        mIsPlaying = true;
        render();
    }

    public void pause() {
        mIsPlaying = false;
        render();
    }

    public void reset() {
        // Seeks to the start and resumes through play, so the player's playing flag ends up true.
        mVideoView.seekTo(0);
        play();
    }

    public boolean isStarted(){
        // Any position past zero counts as started.
        return mVideoView.getCurrentPosition() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width comes from the spec and height from the media ratio, clamped: 1080 px wide with
        // 1920x1080 media gives 1080*1080/1920 = 607.
        if (getMediaWidth() > 0 && getMediaHeight() > 0) {
            int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = Math.min(
                    Math.max( (getMediaHeight() * measuredWidth) / getMediaWidth() , mMinHeight)
                    , mMaxHeight
            );
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    public void render() {
        // Until prepared nothing is sent to the video view; mIsPlaying is kept and applied by the
        // render that follows preparation.
        if (mPrepared) {
            if (mIsPlaying) {
                runVideoViewStartCheck();
                mVideoView.start();
            } else {
                stopVideoViewStartCheck();
                mVideoView.pause();
            }

            if (mRenderingStart)
                thumbRenderOut();
        }

        // The thumbnail comes back when it is hidden, no frame has rendered yet and a thumb path
        // exists.
        if (!mThumbView.isVisible() && !mRenderingStart && mThumbPath != null)
            thumbRenderIn();

    }

    private void thumbRenderIn() {
        mThumbView.setVisibility(VISIBLE);
    }

    private void thumbRenderOut() {
        mThumbView.setVisibility(INVISIBLE);
    }

    public void setVideoViewListener(VideoViewListener videoViewListener) {
        mVideoViewListener = videoViewListener;
    }

    public void setPlayerSurfaceListener(VideoView.PlayerSurfaceListener playerSurfaceListener) {
        mPlayerSurfaceListener = playerSurfaceListener;
    }

    private void runVideoViewStartCheck() {
        // Removing before posting keeps at most one pending check.
        mVideoViewStartHandler.removeCallbacks(mVideoViewStartCheck);
        mVideoViewStartHandler.postDelayed(mVideoViewStartCheck, 50);
    }

    private void stopVideoViewStartCheck() {
        mVideoViewStartHandler.removeCallbacks(mVideoViewStartCheck);
    }


    private void onVideoStartView() {
        // The listener is called at most once per URI; the flag is set even without a listener, so
        // a listener added later does not get this event.
        if (mVideoViewListener != null && !mVideoStartView)
            mVideoViewListener.onVideoStartView();

        mVideoStartView = true;
    }

    private void onVideoCompleteView() {
        if (mVideoViewListener != null && !mVideoCompleteView)
            mVideoViewListener.onVideoCompleteView();

        mVideoCompleteView = true;
    }

    public void stop(){
        // The flags are reset before render, so render pauses nothing and may only show the
        // thumbnail.
        mPrepared = false;
        mIsPlaying = false;
        mRenderingStart = false;
        mIsVideoNotSet = true;

        if (!mVideoView.isReleased())
            mVideoView.stopPlayback();

        render();
    }

    public void release() {
        // The thumb path is cleared before stop, so the render inside stop does not show the
        // thumbnail again.
        mThumbPath = null;
        mUri = null;

        mVideoViewStartHandler.removeCallbacks(mVideoViewStartCheck);
        mVideoViewListener = null;
        mPlayerSurfaceListener = null;

        mThumbView.setImageBitmap(null);
        thumbRenderOut();

        if (mBitmapThumb != null) {
            mBitmapThumb.recycle();
            mBitmapThumb = null;
        }

        stop();
    }

    public interface VideoViewListener{
        void onVideoStartView();
        void onVideoCompleteView();
    }

}
