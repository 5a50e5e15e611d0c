package callbacks;

/**
 * Link from a live playback session back to the view that shows it (kind 4: LivePlayerView).
 */
public final class ViewCallback {
    public final int kind;
    public final Object target;

    public ViewCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
