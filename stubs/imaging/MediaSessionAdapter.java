// Stand-in for media3 session's bitmap loader under the name imaging.MediaSessionAdapter; it
// loads nothing.
package imaging;

public class MediaSessionAdapter {
    public final config.SessionConfig config;

    public MediaSessionAdapter(config.SessionConfig config) {
        this.config = config;
    }
}
