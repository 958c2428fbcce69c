// Stand-in for the 2016 Toro library's ToroVideoView (im.ene.lab.toro.player.widget), written from
// its callers (UnresizableToroVideoView, VideosListAdapterExp10Embed): a small player on
// android.media.MediaPlayer drawing into this TextureView. Each constructor sets the view's own
// SurfaceTextureListener; the player opens once both the surface and the media are there, and is
// released when the surface goes.
package im.ene.lab.toro.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import im.ene.lab.toro.media.Cineer;
import im.ene.lab.toro.media.OnPlayerStateChangeListener;
import im.ene.lab.toro.media.PlaybackException;

public class ToroVideoView extends TextureView implements Cineer {

    /** Told once the media is prepared (ToroVideoViewHolder.onVideoPrepared). */
    public interface OnVideoPreparedListener {
        void onVideoPrepared(Cineer player);
    }

    private Uri mediaUri;
    private Surface surface;
    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenReady;
    private int videoWidth;
    private int videoHeight;
    private OnPlayerStateChangeListener stateListener;
    private OnVideoPreparedListener preparedListener;

    private final SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            if (mediaUri != null) openPlayer();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            release();
            if (surface != null) surface.release();
            surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    public ToroVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(surfaceListener);
    }

    public ToroVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(surfaceListener);
    }

    public ToroVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(surfaceListener);
    }

    public ToroVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSurfaceTextureListener(surfaceListener);
    }

    public void setMedia(Uri uri) {
        release();
        mediaUri = uri;
        if (surface != null && uri != null) openPlayer();
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        stateListener = listener;
    }

    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        preparedListener = listener;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void start() {
        playWhenReady = true;
        if (prepared) {
            player.start();
            changeState(STATE_READY);
        } else if (player == null && surface != null && mediaUri != null) {
            openPlayer();
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            changeState(STATE_READY);
        }
    }

    /** Stops and releases the player; setMedia or start opens it again. */
    public void stop() {
        playWhenReady = false;
        release();
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    private void openPlayer() {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            requestLayout();
            if (preparedListener != null) preparedListener.onVideoPrepared(this);
            if (playWhenReady) mp.start();
            changeState(STATE_READY);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        });
        player.setOnCompletionListener(mp -> {
            playWhenReady = false;
            changeState(STATE_ENDED);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new PlaybackException("MediaPlayer error", what, extra));
            return true;
        });
        try {
            player.setSurface(surface);
            player.setDataSource(getContext(), mediaUri);
            player.prepareAsync();
            changeState(STATE_PREPARING);
        } catch (Exception e) {
            fail(new PlaybackException(String.valueOf(e), 0, 0));
        }
    }

    private void fail(PlaybackException error) {
        release();
        changeState(STATE_IDLE);
        if (stateListener != null) stateListener.onPlayerError(this, error);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void changeState(int state) {
        if (stateListener != null) stateListener.onPlayerStateChanged(this, playWhenReady, state);
    }
}
