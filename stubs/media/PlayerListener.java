// Stand-in for media3 Player.Listener under the name media.PlayerListener.
package media;

public interface PlayerListener extends n0.V_2 {
}
