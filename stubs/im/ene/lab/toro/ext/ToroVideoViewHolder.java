// Stand-in for the 2016 Toro library's ToroVideoViewHolder (im.ene.lab.toro.ext), written from its
// caller (VideosListAdapterExp10Embed): a RecyclerView holder owning one ToroVideoView, which Toro
// asks on each scroll whether it wants to play.
package im.ene.lab.toro.ext;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import im.ene.lab.toro.media.Cineer;
import im.ene.lab.toro.media.LastMomentCallback;
import im.ene.lab.toro.player.widget.ToroVideoView;

public abstract class ToroVideoViewHolder extends RecyclerView.ViewHolder {

    protected final ToroVideoView mVideoView;

    public ToroVideoViewHolder(View itemView) {
        super(itemView);
        mVideoView = findVideoView(itemView);
        mVideoView.setOnVideoPreparedListener(this::onVideoPrepared);
    }

    /** Binds the item whose media the holder plays. */
    public abstract void bind(RecyclerView.Adapter adapter, Object item);

    protected abstract ToroVideoView findVideoView(View itemView);

    /** By default an item wants to play when at least three quarters of it are visible. */
    public boolean wantsToPlay() {
        return visibleAreaOffset() >= 0.75f;
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /** Share of the item's height inside its RecyclerView, 0 (hidden or detached) to 1. */
    public float visibleAreaOffset() {
        View parent = itemView.getParent() instanceof ViewGroup ? (View) itemView.getParent() : null;
        int height = itemView.getHeight();
        if (parent == null || height <= 0) return 0f;
        int visible = Math.min(itemView.getBottom(), parent.getHeight()) - Math.max(itemView.getTop(), 0);
        return Math.max(0, visible) / (float) height;
    }

    public void start() {
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    public void stop() {
        if (this instanceof LastMomentCallback) ((LastMomentCallback) this).onLastMoment(mVideoView);
        mVideoView.stop();
    }

    public void onVideoPrepared(Cineer player) {
    }

    @Nullable
    public String getMediaId() {
        return null;
    }
}
