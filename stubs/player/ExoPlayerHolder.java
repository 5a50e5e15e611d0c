// Stand-in for media3 ExoPlayer under the name player.ExoPlayerHolder: the player built from a
// player.ExoPlayerBuilder; pluginHost = its track selector.
package player;

public class ExoPlayerHolder extends engine.ExoPlayerHolder {
    public final selection.PluginHost pluginHost;

    public ExoPlayerHolder(ExoPlayerBuilder builder) {
        super(builder);
        pluginHost = j;
    }
}
