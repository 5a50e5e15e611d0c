// Stand-in for media3 TrackSelector under the name selection.PluginHost.
package selection;

public interface PluginHost {
}
