/*
 * Mutable holder for a media queue's state: current and next item ids, two item lists, the session
 * and a repeat mode, tied to the owner given at construction. The ids, lists and session start
 * null, and repeatMode starts at 1.
 */
package cast.media.session;

import java.util.ArrayList;

import logging.Logger;
import model.SessionDetails;

/**
 * State of a media queue.
 */
public final class MediaQueueState {

    public static final Logger LOGGER = new Logger("MediaQueueManager", null);
    public final com.google.android.gms.internal.cast_tv.e_2 owner;
    public Integer currentItemId;
    public Integer nextItemId;
    public ArrayList itemList;
    public ArrayList pendingItems;
    public SessionDetails session;

    public int repeatMode = 1;

    public MediaQueueState(com.google.android.gms.internal.cast_tv.e_2 owner) {
        this.owner = owner;
    }
}
