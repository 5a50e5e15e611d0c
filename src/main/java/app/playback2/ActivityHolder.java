/*
 * Holds a single MainActivity reference in an immutable final field.
 */
package app.playback2;

import com.elmelix.app.MainActivity;

public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
