// Stand-in for the 2016 Toro library's PlaybackException (im.ene.lab.toro.media), written from its
// caller (VideosListAdapterExp10Embed): a playback failure, with MediaPlayer's what/extra codes.
package im.ene.lab.toro.media;

public class PlaybackException extends Exception {

    public final int what;
    public final int extra;

    public PlaybackException(String message, int what, int extra) {
        super(message);
        this.what = what;
        this.extra = extra;
    }
}
