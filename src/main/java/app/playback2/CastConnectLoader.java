/*
 * Handles Cast Connect load commands on the receiver. It picks a stream URL from the request's
 * media info and custom data, collects title, subtitle, artwork, headers and item details, and
 * builds a composite load key. The key is checked against MainActivity state so that loads already
 * playing, already in flight, or repeated within a short window are dropped. Live loads are
 * wrapped in a QueuedCastConnectLoad and either queued or started on the activity. Other loads
 * open NativeVodPlayerActivity through an intent.
 */
package app.playback2;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.elmelix.app.MainActivity;
import com.elmelix.app.NativeVodPlayerActivity;
import com.google.android.gms.cast.MediaInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback;

public final class CastConnectLoader extends MediaLoadCommandCallback {
    /**
     * Shared with the activity's own load logic: this callback reads receiverPlaying,
     * loadInProgress and the load-key fields, and writes pendingLoadKey and pendingLoadTimestamp.
     */
    public final MainActivity activity;

    public CastConnectLoader(MainActivity activity) {
        super(15);
        this.activity = activity;
    }

    /**
     * Returns the task of a fresh TaskCompletionSource, completed with loadRequestData on success
     * or with an exception on rejection; the live path instead hands the source into a
     * QueuedCastConnectLoad and returns the task without completing it here.
     */
    @Override
    public final Task t(MediaLoadRequestData loadRequestData) {
        try {
            TaskCompletionSource pendingResult = new TaskCompletionSource();
            MediaInfo mediaInfo = loadRequestData.p;
            JSONObject customData = loadRequestData.w;

            // Non-empty content URL first, then an http(s) content id, then an http(s) entity.
            String directStreamUrl = null;
            if (mediaInfo != null && mediaInfo.D != null) {
                directStreamUrl = StringsKt.trim(mediaInfo.D).toString();
                // A whitespace-only value trims to length 0 and is treated as absent, so the
                // fallbacks below still run.
                if (directStreamUrl.length() <= 0) {
                    directStreamUrl = null;
                }
            }
            if (directStreamUrl == null) {
                if (mediaInfo != null) {
                    directStreamUrl = StringsKt.trim(mediaInfo.d()).toString();
                    // Only absolute http or https strings are kept; a bare id such as movie-42 is
                    // discarded.
                    if (!directStreamUrl.startsWith("http://") && !directStreamUrl.startsWith("https://")) {
                        directStreamUrl = null;
                    }
                }
                if (directStreamUrl == null && mediaInfo != null && mediaInfo.z != null) {
                    directStreamUrl = StringsKt.trim(mediaInfo.z).toString();
                    if (!directStreamUrl.startsWith("http://") && !directStreamUrl.startsWith("https://")) {
                        directStreamUrl = null;
                    }
                }
            }

            String originalUrl = null;
            if (customData != null) {
                String rawOriginalUrl = customData.optString("originalStreamUrl");
                if (rawOriginalUrl != null) {
                    originalUrl = StringsKt.trim(rawOriginalUrl).toString();
                }
            }
            if (originalUrl == null) {
                originalUrl = "";
            }
            if (!originalUrl.startsWith("http://") && !originalUrl.startsWith("https://")) {
                originalUrl = "";
            }

            // Taken before any branch, so every return path hands back this same task.
            Task task = pendingResult.getTask();

            // Either a true elmelixDirectReceiver flag or a trimmed receiverMode equal to
            // castConnectProduction selects the Cast Connect route.
            boolean castConnectRoute = false;
            if (customData != null) {
                castConnectRoute = customData.optBoolean("elmelixDirectReceiver", false);
                if (!castConnectRoute) {
                    String receiverMode = customData.optString("receiverMode");
                    castConnectRoute = Objects.equals(StringsKt.trim(receiverMode).toString(), "castConnectProduction");
                }
            }

            // The Cast Connect route prefers the sender's original source over the receiver's content url.
            String streamUrl = null;
            if (castConnectRoute && originalUrl.length() > 0) {
                if (directStreamUrl != null && !directStreamUrl.equals(originalUrl)) {
                    Log.d("TV_CAST_ANDROID", "castConnect route prefers original sender source over receiver content url content=" + MainActivity.maskUrl(directStreamUrl) + " original=" + MainActivity.maskUrl(originalUrl));
                }
                streamUrl = originalUrl;
            } else if (directStreamUrl != null) {
                // Outside that route the receiver-side URL wins and originalUrl is only the last
                // resort; if neither exists, streamUrl stays null and the request is rejected at
                // the end.
                streamUrl = directStreamUrl;
            } else if (originalUrl.length() > 0) {
                streamUrl = originalUrl;
            }

            if (streamUrl != null) {
                MediaMetadata mediaData = mediaInfo != null ? mediaInfo.s : null;

                // Defaults to IPTV when metadata is absent or its title trims to empty.
                String title = "IPTV";
                if (mediaData != null) {
                    String rawTitle = mediaData.getString("com.google.android.gms.cast.metadata.TITLE");
                    if (rawTitle != null) {
                        String trimmedTitle = StringsKt.trim(rawTitle).toString();
                        if (trimmedTitle.length() > 0) {
                            title = trimmedTitle;
                        }
                    }
                }

                String subtitle = "";
                if (mediaData != null) {
                    String rawSubtitle = mediaData.getString("com.google.android.gms.cast.metadata.SUBTITLE");
                    if (rawSubtitle != null) {
                        String trimmedSubtitle = StringsKt.trim(rawSubtitle).toString();
                        if (trimmedSubtitle.length() > 0) {
                            subtitle = trimmedSubtitle;
                        }
                    }
                }

                List images;
                WebImage image;
                Uri uri;
                String rawImageUrl;
                String imageUrl = null;
                // Uses only the first image; any null along the chain leaves imageUrl empty
                // instead of failing.
                if (mediaData != null && (images = mediaData.p) != null && (image = (WebImage) CollectionsKt.firstOrNull(images)) != null && (uri = image.q) != null && (rawImageUrl = uri.toString()) != null) {
                    imageUrl = StringsKt.trim(rawImageUrl).toString();
                }
                if (imageUrl == null) {
                    imageUrl = "";
                }

                JSONObject headersJson;
                Map headers;
                // Headers keep insertion order and drop entries whose trimmed key or value is
                // empty. The value is looked up with the trimmed key, so a key written as " X-Auth
                // " finds no value and is dropped. Without an httpHeaders object an empty map is
                // used.
                if (customData != null && (headersJson = customData.optJSONObject("httpHeaders")) != null) {
                    headers = new LinkedHashMap<>();
                    Iterator<String> keys = headersJson.keys();
                    while (keys.hasNext()) {
                        String key = StringsKt.trim(keys.next()).toString();
                        String value = headersJson.optString(key);
                        if (key.length() > 0 && value.length() > 0) {
                            headers.put(key, value);
                        }
                    }
                } else {
                    headers = MapsKt.emptyMap();
                }

                // && binds tighter than ||, so either a media info q value of 2 or a true isLive
                // flag in customData marks the load live.
                boolean isLive = mediaInfo != null && mediaInfo.q == 2 || customData != null && customData.optBoolean("isLive", false);

                String itemId = null;
                if (customData != null) {
                    String rawItemId = customData.optString("itemId");
                    if (rawItemId != null) {
                        itemId = StringsKt.trim(rawItemId).toString();
                    }
                }
                if (itemId == null) {
                    itemId = "";
                }

                String provider = null;
                if (customData != null) {
                    String rawProvider = customData.optString("providerId");
                    if (rawProvider != null) {
                        provider = StringsKt.trim(rawProvider).toString();
                    }
                }
                if (provider == null) {
                    provider = "";
                }

                // Defaults to true both when customData is absent and when the key is missing.
                boolean requiresExclusive = customData != null ? customData.optBoolean("requiresExclusiveProviderConnection", true) : true;

                String loadKey = CollectionsKt.joinToString(ArraysKt.asList(new String[] {streamUrl, title, subtitle, String.valueOf(isLive), itemId, provider, String.valueOf(headers.hashCode())}), "|", "", "", -1, "...", null);
                // elapsedRealtime is monotonic, so the duplicate window is unaffected by
                // wall-clock changes.
                long now = SystemClock.elapsedRealtime();
                MainActivity activity = this.activity;

                // A load matching what is already playing succeeds without reopening, so a resent
                // load command does not restart playback.
                if (activity.receiverPlaying && Objects.equals(activity.receiverStopKey, loadKey)) {
                    Log.d("TV_CAST_ANDROID", "castConnect duplicate active load acknowledged without reopening url=" + MainActivity.maskUrl(streamUrl));
                    if (!task.isComplete()) {
                        pendingResult.setResult(loadRequestData);
                    }
                    return task;
                }
                // A matching load still in flight fails with IllegalStateException, and nothing
                // new is started.
                if (activity.loadInProgress && Objects.equals(activity.activeLoadKey, loadKey)) {
                    Log.d("TV_CAST_ANDROID", "castConnect duplicate in-flight load ignored without reopening url=" + MainActivity.maskUrl(streamUrl));
                    if (!task.isComplete()) {
                        pendingResult.setException(new IllegalStateException("Duplicate Cast Connect load already in progress."));
                    }
                    return task;
                }

                // A second key built only from URL, item and provider, passed into the queued live
                // load alongside the full loadKey.
                String stable = MainActivity.buildLoadKey(streamUrl, itemId, provider);
                // The same load key within two seconds counts as a duplicate request.
                if (!Objects.equals(activity.pendingLoadKey, loadKey) || now - activity.pendingLoadTimestamp >= 2000L) {
                    // Example: the same key seen 1500 ms ago is rejected at the log below. At 2000
                    // ms or more, or with a different key, the key and time are recorded and the
                    // load proceeds.
                    activity.pendingLoadKey = loadKey;
                    activity.pendingLoadTimestamp = now;
                    if (isLive) {
                        // operationId is the activity's receiverLoadGeneration plus one; headers
                        // are copied into a new HashMap, and startPositionMs is fixed at 0 for
                        // live loads.
                        HashMap liveLoadArguments = MapsKt.hashMapOf(new kotlin.Pair[] {
                                new kotlin.Pair("streamUrl", streamUrl),
                                new kotlin.Pair("title", title),
                                new kotlin.Pair("subtitle", subtitle),
                                new kotlin.Pair("imageUrl", imageUrl),
                                new kotlin.Pair("isLive", Boolean.TRUE),
                                new kotlin.Pair("itemId", itemId),
                                new kotlin.Pair("providerId", provider),
                                new kotlin.Pair("httpHeaders", new HashMap(headers)),
                                new kotlin.Pair("requiresExclusiveProviderConnection", requiresExclusive),
                                new kotlin.Pair("startPositionMs", 0L),
                                new kotlin.Pair("eventType", "castConnectLoadRequest"),
                                new kotlin.Pair("loadKey", loadKey),
                                new kotlin.Pair("operationId", activity.receiverLoadGeneration + 1L),
                                new kotlin.Pair("handoffOperationId", customData != null ? customData.optLong("handoffOperationId", 0L) : 0L),
                                new kotlin.Pair("providerProbeTargetElapsedMs", MainActivity.parseProbeTargets(customData != null ? customData.optJSONArray("providerProbeTargetElapsedMs") : null))
                        });
                        Log.d("TV_CAST_ANDROID", "castConnect route live load to Flutter TV scene url=" + MainActivity.maskUrl(streamUrl) + " title=" + title + " provider=" + provider + " item=" + itemId + " headers=" + MainActivity.describeHeaders(headers));
                        QueuedCastConnectLoad load = new QueuedCastConnectLoad(liveLoadArguments, loadKey, loadRequestData, pendingResult, stable, null, 0L, 992);
                        // While another receiver load runs, this one is queued with the reason
                        // receiver_load_in_progress; otherwise it starts immediately.
                        if (activity.loadInProgress) {
                            activity.queueLoad(load, "receiver_load_in_progress");
                        } else {
                            activity.startLiveLoad(load);
                        }
                        return task;
                    }
                    // Non-live loads pass a single candidate labeled Cast Connect, carrying the
                    // URL and headers as JSON.
                    JSONObject candidate = new JSONObject().put("url", streamUrl).put("label", "Cast Connect").put("headers", new JSONObject(headers));
                    String candidatesJson = new JSONArray().put(candidate).toString();
                    Log.d("TV_CAST_ANDROID", "castConnect launch nativeVodPlayer url=" + MainActivity.maskUrl(streamUrl) + " title=" + title + " headers=" + MainActivity.describeHeaders(headers));
                    Intent nativeIntent = new Intent(activity, NativeVodPlayerActivity.class);
                    nativeIntent.addFlags(335544320);
                    nativeIntent.putExtra("candidatesJson", candidatesJson);
                    // A negative start position from the request is clamped, so -1 becomes 0.
                    long position = loadRequestData.s;
                    nativeIntent.putExtra("startPositionMs", position < 0L ? 0L : position);
                    nativeIntent.putExtra("title", title);
                    nativeIntent.putExtra("subtitle", subtitle);
                    // Without an itemId, the stream URL is sent as currentItemId.
                    nativeIntent.putExtra("currentItemId", itemId.length() == 0 ? streamUrl : itemId);
                    nativeIntent.putExtra("relatedItemsJson", "[]");
                    activity.startActivity(nativeIntent);
                    if (!task.isComplete()) {
                        pendingResult.setResult(loadRequestData);
                    }
                    return task;
                }
                // Reached only when the same key repeats inside the window; control falls through
                // to the rejection below.
                Log.d("TV_CAST_ANDROID", "castConnect duplicate load rejected url=" + MainActivity.maskUrl(streamUrl));
            }
            // Also reached when no stream URL was found; the task fails with
            // IllegalArgumentException rather than the method throwing.
            pendingResult.setException(new IllegalArgumentException("Unsupported Cast Connect load request."));
            return task;
        } catch (Throwable error) {
            // Any throwable, such as a JSONException from put, propagates to the caller instead of
            // completing the task.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as JSON errors) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
