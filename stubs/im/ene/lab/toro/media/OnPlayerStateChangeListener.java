// Stand-in for the 2016 Toro library's OnPlayerStateChangeListener (im.ene.lab.toro.media), written
// from its caller (VideosListAdapterExp10Embed). States are Cineer's STATE_* (5 = ended).
package im.ene.lab.toro.media;

public interface OnPlayerStateChangeListener {

    void onPlayerStateChanged(Cineer player, boolean playWhenReady, int playbackState);

    /** @return true when the error was handled */
    boolean onPlayerError(Cineer player, PlaybackException error);
}
