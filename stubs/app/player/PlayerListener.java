// Stand-in for the media3 session listener that the session tells of a new playback speed, under
// the name app.player.PlayerListener.
package app.player;

public interface PlayerListener {
    void onSetSpeed(n0.Q_2 parameters);
}
