// Stand-in for the 2016 Toro library's LastMomentCallback (im.ene.lab.toro.media), written from
// its caller (VideosListAdapterExp10Embed): a holder implementing it is told just before its
// player is stopped and released.
package im.ene.lab.toro.media;

public interface LastMomentCallback {

    void onLastMoment(Cineer player);
}
