/*
 * Groups a session state, a keyed map and a MediaTracksModifier that refers back to this holder.
 */
package cast.media.session;

import java.util.HashMap;

import logging.Logger;

/**
 * Holds the session state and the tracks modifier.
 */
public final class MediaTracksHolder {

    public static final Logger LOGGER = new Logger("MediaQueueManager", null);
    public final HashMap tracksByKey;
    public MediaSessionState queueState;

    /**
     * Field initializers run before the constructor body, so the modifier receives this holder
     * while queueState and tracksByKey are still null. Its constructor must not read them.
     */
    public final MediaTracksModifier tracksModifier = new MediaTracksModifier(this);

    public MediaTracksHolder() {
        this.queueState = new MediaSessionState();
        this.tracksByKey = new HashMap();
    }
}
