/*
 * Supplies an object through get(), chosen by kind. Kind 0 builds a new instance of the stored
 * class through its public no-argument constructor on every call. Any other kind returns the
 * stored object itself, cast to the type that kind expects.
 */
package app.media;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public final class InstanceProvider implements t3.t_2 {
    public final int kind;
    public final Object type;

    public InstanceProvider(int kind, Object type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object get() {
        // A stored object whose type does not match its kind fails here with a ClassCastException.
        switch (this.kind) {
            case 0:
                try {
                    return (MediaSource.Factory) ((Class) this.type).getConstructor((Class[]) null).newInstance((Object[]) null);
                } catch (Exception e) {
                    // Any reflective failure, such as a missing public no-argument constructor or
                    // an exception thrown by it, comes back wrapped as an IllegalStateException.
                    throw new IllegalStateException(e);
                }
            case 1:
                return (DefaultTrackSelector) this.type;
            case 2:
                return (DefaultLoadControl) this.type;
            default:
                return (MediaSource.Factory) this.type;
        }
    }
}
