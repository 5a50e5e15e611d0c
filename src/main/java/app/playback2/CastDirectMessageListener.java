/*
 * Listens for JSON messages from a Cast receiver on one custom namespace and turns them into
 * changes to MainActivity's cast state. Only three message types act: "receiver_idle",
 * "receiver_state" and "receiver_unknown". Each of them clears probeExistingReceiver, increments
 * receiverJoinGeneration and refreshes the UI through publishStateOnUi. "receiver_idle" can also
 * start a handoff of the pending phone item. "receiver_state" adopts the item the TV is already
 * playing.
 */
package app.playback2;

import android.util.Log;

import com.elmelix.app.MainActivity;
import com.google.android.gms.cast.CastDevice;

import org.json.JSONObject;

import media.support.MediaUtils;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.Cast;

public final class CastDirectMessageListener implements Cast.MessageReceivedCallback {
    public final MainActivity activity;
    public final CastSession session;

    public CastDirectMessageListener(MainActivity activity, CastSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        R4.h_2.e(castDevice, "castDevice");
        R4.h_2.e(namespace, "namespace");
        R4.h_2.e(message, "message");
        // Messages on any other namespace are ignored.
        if (namespace.equals("urn:x-cast:com.elmelix.directcontrol.v1")) {
            JSONObject json;
            try {
                json = new JSONObject(message);
            } catch (Throwable unused) {
                // A message that is not valid JSON is dropped silently.
                return;
            }
            String type = Helpers.optString(json, "type", "optString(...)");
            // Dispatch on the message type (string switch by hash).
            int hashCode = type.hashCode();
            MainActivity mainActivity = this.activity;
            MobileCastSource castSession = null;
            // The numbers are the String hash codes of the handled type names. Each branch still
            // checks equals, because different strings can share a hash code.
            if (hashCode == -1920996316) {
                if (type.equals("receiver_idle")) {
                    MobileCastSource pendingItem = mainActivity.pendingCastItem;
                    // A local handoff starts only when the receiver is active, an item is pending,
                    // and session.isConnected() holds. Otherwise only the UI is refreshed.
                    if (!mainActivity.probeExistingReceiver || pendingItem == null || !this.session.isConnected()) {
                        mainActivity.publishStateOnUi();
                        return;
                    }
                    // The flag is cleared before the handoff starts, so a repeated idle message
                    // cannot start a second handoff for the same item.
                    mainActivity.probeExistingReceiver = false;
                    mainActivity.receiverJoinGeneration++;
                    Log.d("TV_CAST_ANDROID", "receiver explicitly idle; loading selected phone item");
                    mainActivity.startHandoff(this.session, pendingItem, new I4.IdleHandoffResult(8));
                    return;
                }
                return;
            } else if (hashCode != 88858106) {
                if (hashCode == 588358209 && type.equals("receiver_state")) {
                    String streamUrl = Helpers.optString(json, "streamUrl", "optString(...)");
                    // An empty streamUrl leaves castSession null, so the activity keeps its
                    // previous activeCastItem.
                    if (streamUrl.length() != 0) {
                        // If isLive is absent it defaults to true. Every item built here gets the
                        // fixed arguments true and 0L.
                        castSession = new MobileCastSource(streamUrl, Helpers.optString(json, "title", "optString(...)"), Helpers.optString(json, "subtitle", "optString(...)"), Helpers.optString(json, "imageUrl", "optString(...)"), json.optBoolean("isLive", true), Helpers.optString(json, "itemId", "optString(...)"), Helpers.optString(json, "providerId", "optString(...)"), MediaUtils.toStringMap(json.optJSONObject("httpHeaders")), true, 0L, MediaUtils.parseLongList(json.optJSONArray("providerProbeTargetElapsedMs")));
                    }
                    if (castSession != null) {
                        mainActivity.activeCastItem = castSession;
                    }
                    // Joining existing TV playback drops any pending phone item and ends the
                    // probe, even when no usable item was parsed.
                    mainActivity.pendingCastItem = null;
                    mainActivity.probeExistingReceiver = false;
                    mainActivity.receiverJoinGeneration++;
                    // localReleaseGeneration is set to the current playbackRequestGeneration,
                    // marking the local playback requests up to now as released.
                    mainActivity.localReleaseGeneration = mainActivity.playbackRequestGeneration;
                    mainActivity.castErrorMessage = "";
                    MobileCastSource activeItem = mainActivity.activeCastItem;
                    String itemId = activeItem != null ? activeItem.itemId : null;
                    String title = "";
                    if (itemId == null) {
                        // With no active item, both itemId and title log as empty strings, for
                        // example "item= title=".
                        itemId = title;
                    }
                    if (activeItem != null) {
                        title = activeItem.title;
                    }
                    Log.d("TV_CAST_ANDROID", "joined existing TV playback item=" + itemId + " title=" + (title != null ? title : ""));
                    mainActivity.publishStateOnUi();
                    return;
                }
                // A hash match on another string, or an unknown type, is ignored.
                return;
            } else if (type.equals("receiver_unknown")) {
                mainActivity.probeExistingReceiver = false;
                mainActivity.pendingCastItem = null;
                mainActivity.receiverJoinGeneration++;
                Log.d("TV_CAST_ANDROID", "receiver state unknown; attached without media load");
                mainActivity.publishStateOnUi();
                return;
            } else {
                return;
            }
        }
    }
}
