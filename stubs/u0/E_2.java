// Stand-in for media3 LoadingInfo (obfuscated as u0.E_2): a = playbackPositionUs.
package u0;

public class E_2 {
    public final long a;

    public E_2(long playbackPositionUs) {
        this.a = playbackPositionUs;
    }
}
