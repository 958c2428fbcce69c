/*
 * Shows a video post by building on the thumbnail post view and driving a VideoPlayerView plus
 * play, restart, download-bar and loader views. updateState derives plain fields from the shared
 * AppState and the post (hold flag, file URI, icon, visibilities, progress), and render pushes
 * those fields onto the child views. Each render step touches a view only when its value differs
 * from what the view already shows. Taps are not applied locally but sent out as ContentActions
 * calls, whose resulting state comes back through updateState. The player is released when the
 * view stops reacting or its window is hidden, and is bound again on the next render.
 */
package br.com.sellara.funnyshare.ui.views.post;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.AnalyticsActions;
import br.com.sellara.funnyshare.actions.ContentActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.ContentInterpreter;
import br.com.sellara.funnyshare.models.interpreters.PostInterpreter;
import br.com.sellara.funnyshare.ui.views.post.player.VideoPlayerView;
import br.com.sellara.funnyshare.ui.views.post.player.VideoView;
import br.com.sellara.funnyshare.utils.DisplayMetricsUtil;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import java.io.File;

public class VideoPostView extends ThumbPostView implements VideoPlayerView.VideoViewListener, VideoView.PlayerSurfaceListener{

    private View mProgressBar;
    private View mDownloadingBar;
    private View mLoaderView;

    private VideoPlayerView mPlayer;
    private ImageView mPlay;
    private Uri mUri;

    /**
     * mPlaying mirrors whether the shared state lists this post as playing; playerRender makes the
     * player follow it.
     */
    private boolean mPlaying;
    /**
     * Set by a pause tap so the next tap sends resume instead of play; cleared on that resume.
     */
    private boolean mWasPaused;
    /**
     * True while the AppState play-on-hold id equals this post's id; taps are ignored and the play
     * button is hidden.
     */
    private boolean mPlayOnHold;

    private float mDownloadProgress;

    /**
     * Values computed by onPostStateChange and only applied to views in render.
     */
    private int mPlayIcon;
    private int mRestartVis;
    private int mDownloadingBarVis;
    private int mPlayVis;

    private ImageButton mRestart;

    public VideoPostView(Context context) {
        super(context);
    }

    public VideoPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialState() {
        super.initialState();
        mUri = null;

        mPlayVis = View.VISIBLE;
        mDownloadingBarVis = View.GONE;
        mRestartVis = View.GONE;

        mPlaying = false;
        mWasPaused = false;
        mPlayOnHold = false;
        mPlayIcon = R.drawable.icon_play;

        mDownloadProgress = 0;
    }

    @Override
    protected void findViews() {
        mPlayer = findViewById(R.id.player);
        mRestart = findViewById(R.id.btn_restart);
        mPlay = findViewById(R.id.btn_play);
        mProgressBar = findViewById(R.id.progress_bar);
        mDownloadingBar = findViewById(R.id.download_bar);
        mLoaderView = findViewById(R.id.loader);
    }

    @Override
    protected void initializeViews() {
        mPlayer.setOnClickListener(view->onPlayPause());
        mRestart.setOnClickListener(view->onReset());
        // The tag keeps the shown icon id so playRender can compare ids instead of reloading the
        // drawable every render.
        mPlay.setTag(mPlayIcon);
        mPlay.setImageResource(mPlayIcon);
        // Same idea for progress: the tag holds the last applied fraction, so progressRender only
        // relayouts on change.
        mProgressBar.setTag(mDownloadProgress);
    }


    public void setMaxVideoPlayerHeight(int maxHeight) {
        mPlayer.setMaxHeight(maxHeight);
    }

    public void setMinVideoPlayerHeight(int minHeight) {
        mPlayer.setMinHeight(minHeight);
    }

    @Override
    protected void inflate() {
        super.inflate(R.layout.post_video);
    }

	@Override
	public boolean hasStateChanged(AppState s1, AppState s2) {
        // Also re-render when the playing content or the held id changes, since either can flip
        // this post's play state while the post itself is unchanged.
        return super.hasStateChanged(s1, s2) ||
        !s1.getPlayingContent().equals(s2.getPlayingContent()) ||
        !s1.getPlayOnHold().equals(s2.getPlayOnHold());
	}

	@Override
	public void updateState(AppState appState) {
		super.updateState(appState);
        // Must run before onPostStateChange, because getPlayVis reads mPlayOnHold.
        onPlayOnHold(appState);
        onFileDownloaded(mPost);
        onPostStateChange(mPost);
	}
	
    @Override
    public void render() {
        // The base render runs first; the player, button and bar steps then apply the fields set
        // in updateState.
        super.render();
        playerRender();
        restartRender();
        playRender();
        downloadingRender();
        onRendered();
    }

    @Override
    protected void onStopToReact() {
    	release();
    	super.onStopToReact();
    }
	
	private void release(){
        // Sets the inherited refresh flag so the media is bound again after the player is
        // released; a playing post also dispatches stop so the shared state stops listing it as
        // playing.
        mRefreshMedia = true;
        mPlayer.release();
        if(mPlaying)
            ContentActions.getInstance().stop(mPost.getId());
	}

    @Override
    public void onPlayerSurfaceChanged() {
        // A surface change resets the player's flags, so state is recomputed and rendered to
        // restart playback if this post is still the playing one.
        onPostStateChange(mPost);
        render();
    }

    @Override
    public void onVideoStartView() {
        AnalyticsActions.getInstance().postViewStart(mPost.getId());
    }

    @Override
    public void onVideoCompleteView() {
        AnalyticsActions.getInstance().postView(mPost.getId());
    }

    private void setMediaState(Post post){
        // The file path is read asynchronously; a null or missing file is reported via
        // postFileNotExists, otherwise it becomes the media URI and a refresh is flagged.
        DataManager.getInstance().asyncReadPostFile(post.getId(), (path)->{
            if (path == null || !new File(path).exists()) {
                PostActions.getInstance().postFileNotExists(post.getId());
            }else{
                mUri = Uri.fromFile(new File(path));
                mRefreshMedia = true;
            }
            // Render is posted to the main thread because it touches views.
            ThreadUtils.toMain(()->render());
        });
    }

    private void onFileDownloaded(Post post){
        // The lookup runs only while no URI is bound, so repeated state updates do not reread the
        // file; initialState clears mUri to allow it again.
        if (PostInterpreter.isDownloaded(post) && mUri == null)
            setMediaState(post);
    }

    private void onPlayOnHold(AppState appState){
        // An empty post id never counts as held.
        mPlayOnHold = !mPost.getId().isEmpty() && appState.getPlayOnHold().equals(mPost.getId());
    }

    private void onPostStateChange(Post post) {
        // Order matters: getRestartVis and getDownloadingBarVis query the playing state again, and
        // getPlayVis also needs the hold flag.
        mPlayIcon = getPlayIcon(post);
        mPlaying = imPlaying();
        mDownloadProgress = post.getDownloadProgress();
        mRestartVis = getRestartVis();
        mPlayVis = getPlayVis();
        mDownloadingBarVis=getDownloadingBarVis(post);
    }

    @Override
    protected void mediaRender(){
        // Registers this view as the player's listener on every media render, since the player's
        // release clears both listeners.
        mPlayer.setVideoViewListener(this);
        mPlayer.setPlayerSurfaceListener(this);

        if (mMediaWidth != mPlayer.getMediaWidth())
            mPlayer.setMediaWidth(mMediaWidth);

        if (mMediaHeight != mPlayer.getMediaHeight())
            mPlayer.setMediaHeight(mMediaHeight);

        // Thumb and URI are pushed only when they differ, because withThumbPath decodes a bitmap
        // and withUri resets the video's prepared and view-reporting flags; size is set first
        // because the thumbnail is decoded at the media size.
        if (mThumbPath != null && !mThumbPath.equals(mPlayer.getThumbPath()))
            mPlayer.withThumbPath(mThumbPath);

        if ( mUri != null && !mUri.equals( mPlayer.getUri()) )
            mPlayer.withUri(mUri);
    }

    private void playerRender() {
        // Acts only when the player disagrees with the state; a playing state while the view is
        // off screen pauses the player instead.
        if(mPlayer.isPlaying() != mPlaying) {
            if (mPlaying && isVisible())
                mPlayer.play();
            else
                mPlayer.pause();
        }
    }

    private void restartRender() {
        if(mRestart.getVisibility() != mRestartVis)
            mRestart.setVisibility(mRestartVis);
    }
     
    private void playRender() {
        if(mPlay.getVisibility() != mPlayVis)
            mPlay.setVisibility(mPlayVis);

        // The tag holds a boxed Integer, so equals compares it with the boxed icon id by value.
        if (!mPlay.getTag().equals(mPlayIcon)) {
            mPlay.setTag(mPlayIcon);
            mPlay.setImageResource(mPlayIcon);
        }
    }

    private void downloadingRender() {
        // The loader animation runs only when the bar's visibility flips, so ordinary renders do
        // not restart it.
        if(mDownloadingBar.getVisibility() != mDownloadingBarVis) {
            mDownloadingBar.setVisibility(mDownloadingBarVis);
            loaderRender();
        }

        if(mDownloadingBarVis == View.VISIBLE)
            progressRender();
    }

    private void loaderRender(){
        if(mDownloadingBarVis == View.VISIBLE)
            loaderRenderIn();
        else
            loaderRenderOut();
    }

    private void progressRender() {
        // Bar width is the view width times the fraction: a 1000 px view at 0.25 progress gives a
        // 250 px bar.
        if (!mProgressBar.getTag().equals(mDownloadProgress)) {
            RelativeLayout.LayoutParams LayoutParameter = (RelativeLayout.LayoutParams) mProgressBar.getLayoutParams();
            LayoutParameter.width = (int) (getWidth() * mDownloadProgress);
            mProgressBar.setLayoutParams(LayoutParameter);
            mProgressBar.setTag(mDownloadProgress);
        }
    }

    private void onPlayPause() {
        // While held, taps do nothing at all.
        if (!mPlayOnHold) {
            // When the post needs a download retry, a tap on a playing post goes to the play or
            // resume branch instead of pausing.
            if (mPlaying && !PostInterpreter.isToRetryDownload(mPost)) {
                mWasPaused = true;
                ContentActions.getInstance().pause(mPost.getId());
            }else {

                if (mWasPaused) {
                    mWasPaused = false;
                    ContentActions.getInstance().resume(mPost.getId());
                }else
                    ContentActions.getInstance().play(mPost.getId());

            }

        }
    }

    private void onReset() {
        // The player seeks to zero and plays locally before the restart action is dispatched.
        mPlayer.reset();
        ContentActions.getInstance().restart(mPost.getId());
    }

    private boolean imPlaying(){
        return ContentInterpreter.isPlaying((AppState) getFlux().getState(), mPost);
    }

    protected int getPlayVis(){
        // Hidden while this post plays, unless the retry icon must be shown, and always hidden
        // while held.
        if ((imPlaying() && !PostInterpreter.isToRetryDownload(mPost)) || mPlayOnHold)
            return View.INVISIBLE;
        return View.VISIBLE;
    }

    private int getRestartVis(){
        // Visible only when playback has moved past position zero and this post is not playing,
        // that is, paused or stopped mid-video.
        if (mPlayer != null)
            if (mPlayer.isStarted() && !imPlaying())
                return View.VISIBLE;

        return View.GONE;
    }

    protected int getDownloadingBarVis(Post post){
        // Shown only while the post downloads and is the playing one; otherwise INVISIBLE, which
        // keeps its layout space.
        if (post.getDownloading() && imPlaying())
            return View.VISIBLE;
        return View.INVISIBLE;
    }

    private int getPlayIcon(Post post){
        if (PostInterpreter.isToRetryDownload(post))
            return R.drawable.icon_retry;
        return R.drawable.icon_play;
    }

    private void loaderRenderIn() {
        // Animations are skipped in testing mode, but the visibility change is applied either way.
        if (!MyApp.isTestingMode())
            mLoaderView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loader_in));
        mLoaderView.setVisibility(View.VISIBLE);
    }

    private void loaderRenderOut() {
        if (!MyApp.isTestingMode())
            mLoaderView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loader_out));
        mLoaderView.setVisibility(GONE);
    }


    public boolean isVisible(){
        // True only if the view is shown and its on-screen rectangle intersects the screen bounds;
        // any exception while measuring counts as not visible.
        try {
            if(!isShown())
                return false;

            Rect currentViewRect = new Rect();
            boolean partiallyVisible = getGlobalVisibleRect(currentViewRect);
            Rect screenRect = new Rect(0, 0, DisplayMetricsUtil.getScreenWidth(), DisplayMetricsUtil.getScreenHeight());

            return partiallyVisible && currentViewRect.intersect(screenRect);
        }catch (Exception e){
            return false;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Hiding the window releases the player; showing it recomputes state, forces the media to
        // rebind and renders.
        if (visibility != VISIBLE)
            release();
        else {
            onPostStateChange(mPost);
            mRefreshMedia = true;
            render();
        }
    }

}
