// Stand-in for the 2016 Toro library's Cineer (im.ene.lab.toro.media), written from its callers:
// the player a state listener is told about (ToroVideoView is one), with its playback states.
package im.ene.lab.toro.media;

public interface Cineer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    void start();

    void pause();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();
}
