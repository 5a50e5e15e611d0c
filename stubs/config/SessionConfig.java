// Stand-in for media3 session's bitmap loader configuration under the name config.SessionConfig.
package config;

public class SessionConfig {
    public final android.content.Context context;
    public final int maxBitmapSize;
    public final boolean enabled;

    public SessionConfig(builders.SessionBuilder builder) {
        this.context = builder.context;
        this.maxBitmapSize = builder.priority;
        this.enabled = builder.enabled;
    }
}
