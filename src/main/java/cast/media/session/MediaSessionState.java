/*
 * Mutable record of the current media session, with public nullable fields plus a SessionCallbacks
 * object created by the constructor. reset returns the record to its empty state so the same
 * instance can be reused.
 */
package cast.media.session;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import model.MediaDetails;
import model.QueueDetails;

public final class MediaSessionState {

    public String sessionId;
    public Integer currentIndex;
    public String contentType;
    public SessionCallbacks callbacks;
    public Long position;
    public List items;
    public MediaDetails mediaInfo;
    public JSONObject customData;
    public List pendingItems;
    public List removedItems;
    public String requestTag;
    public QueueDetails queueStatus;
    public Long duration;
    public String entityId;

    public MediaSessionState() {
        this.callbacks = new SessionCallbacks(10);
    }

    public final void reset() {
        this.sessionId = null;
        this.currentIndex = null;
        this.contentType = null;
        SessionCallbacks callbacks = this.callbacks;
        // callbacks is public and not final, so it may have been set to null. When it is present
        // it is emptied in place rather than replaced, so any reference to it held elsewhere sees
        // the cleared state.
        if (callbacks != null) {
            ((HashMap) callbacks.q).clear();
            callbacks.r = null;
        }

        this.position = null;
        this.items = null;
        this.mediaInfo = null;
        this.customData = null;
        this.pendingItems = null;
        this.removedItems = null;
        this.requestTag = null;
        this.queueStatus = null;
        this.duration = null;
        this.entityId = null;
    }
}
