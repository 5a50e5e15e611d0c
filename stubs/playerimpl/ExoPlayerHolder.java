// Stand-in for media3 ExoPlayer under the name playerimpl.ExoPlayerHolder: the base of u0.t_2
// that holds its listener list (listeners; u0.t_2.n is the same list, n.a = add).
package playerimpl;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ExoPlayerHolder implements androidx.media3.exoplayer.ExoPlayer {
    public static final class Listeners extends CopyOnWriteArrayList<n0.V_2> {
        public void a(n0.V_2 listener) {
            addIfAbsent(listener);
        }

        @Override
        public boolean add(n0.V_2 listener) {
            return addIfAbsent(listener);
        }
    }

    public final Listeners listeners = new Listeners();
}
