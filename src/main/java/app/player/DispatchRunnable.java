/*
 * Runs one deferred action, chosen by the integer type, on whatever thread executes this runnable.
 * Each instance holds a target and a payload whose runtime classes depend on that type, and run
 * casts both to match, so a mismatched type and object pair fails with ClassCastException. The
 * branches cover player video size, format and decoder events, surface texture swaps, callback
 * delivery, session registry updates, method channel messages, stopping cast playback, restoring
 * reminders after boot, audio manager lookup, state mutation posting and network type detection. A
 * type with no matching case returns without doing anything.
 */
package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import com.elmelix.app.MainActivity;
import com.elmelix.app.ProgrammeReminderBootReceiver;
import com.google.android.gms.common.api.internal.BasePendingResult;

import app.analytics.AnalyticsCollector;
import app.analytics.AnalyticsEvent;
import app.analytics.EventTime;
import app.audio.AudioManagerHolder;
import io.flutter.plugin.common.MethodChannel.Result;
import app.playback2.ProgrammeReminderPayload;
import app.playback2.StartRequest;
import app.playback2.StopExternalPlaybackCallback;
import app.playback2.VoiceSearchBridge;
import app.channel.IntentHandler;
import io.flutter.plugin.common.MethodChannel;
import app.channel.PendingCall;
import app.common.HandlerWrapper;
import app.common.NetworkTypeTracker;
import app.common.ReadySignal;
import app.common.TelephonyDisplayCallback;
import app.common.ValueUpdateTask;
import app.dispatch.EventRelay;
import app.engine.CodecEvent;
import app.engine.DecoderCounters;
import app.engine.PlayerCore;
import app.engine.PlayerListener;
import app.engine.ReuseEvaluation;
import app.engine.VideoSizeEvent;
import app.events.DisabledEvent;
import app.media.TrackFormat;
import app.media.VideoSize;
import app.receiver.ConnectivityReceiver;
import app.receiver.StateMutation;
import app.registry.SessionRegistry;
import bridge.ActivityBridge;
import app.request.Request;
import app.request.RequestHost;
import app.request.RequestTask;
import app.response.ResponseResult;
import app.result.ResultDispatcher;
import app.session.SessionHandle;
import app.session.SessionSpec;
import app.session.SessionState;
import app.source.PeriodId;
import app.state.StateHolder;
import app.status.StatusEvent;
import app.status.StatusResult;
import app.support.SpecHolder;
import app.surface.SurfaceTextureHost;
import app.task.TaskCompletion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; it also decides which classes target and payload must have.
     */
    public final int type;
    /**
     * Untyped on purpose so one runnable class can carry many action kinds; each case in run casts
     * these two fields.
     */
    public final Object target;
    public final Object payload;

    /**
     * General constructor; the caller must pair the type with a target and payload of the classes
     * that case expects.
     */
    public DispatchRunnable(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes the type at 19, the branch that restores reminders and then finishes the broadcast's
     * pending result.
     */
    public DispatchRunnable(ProgrammeReminderBootReceiver receiver, Context target, BroadcastReceiver.PendingResult payload) {
        this.type = 19;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes the type at 3, the branch that stores the video format on the player and reports it to
     * analytics.
     */
    public DispatchRunnable(VideoEventDispatcher target, TrackFormat payload, ReuseEvaluation evaluation) {
        this.type = 3;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every case returns or throws, so no branch falls into the next one.
        switch (this.type) {
            case 0:
                {
                    // The holder's owner must be a VideoRenderer; the new size goes to that
                    // renderer's current sink listener.
                    FrameSinkHolder holder = (FrameSinkHolder) this.target;
                    VideoSize size = (VideoSize) this.payload;
                    ((VideoRenderer) holder.owner).listener.onVideoSizeChanged(size);
                    return;
                }
            case 1:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.target;
                    CodecEvent event = (CodecEvent) this.payload;
                    PlayerListener listener = dispatcher.listener;
                    // Passes the codec event to the player's event collector through EventRelay
                    // rather than to the listener itself.
                    EventRelay.relay(listener.player.eventCollector, event);
                    return;
                }
            case 2:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.target;
                    VideoSize size = (VideoSize) this.payload;
                    PlayerListener listener = dispatcher.listener;
                    PlayerCore player = listener.player;
                    // The size is stored before event 25 goes out, so listeners that read
                    // player.videoSize while handling the event see the new value.
                    player.videoSize = size;
                    player.listeners.sendEvent(25, new VideoSizeEvent(size));
                    return;
                }
            case 3:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.target;
                    TrackFormat format = (TrackFormat) this.payload;
                    PlayerListener listener = dispatcher.listener;
                    PlayerCore player = listener.player;
                    // The format is stored first, and then analytics event 1017 is sent with the
                    // current event time.
                    player.videoFormat = format;
                    AnalyticsCollector analytics = player.analytics;
                    analytics.sendEvent(analytics.currentEventTime(), 1017, new AnalyticsEvent(26));
                    return;
                }
            case 4:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.target;
                    DecoderCounters counters = (DecoderCounters) this.payload;
                    // synchronizes with pending counter updates before they are reported
                    synchronized (counters) {}
                    PlayerListener listener = dispatcher.listener;
                    PlayerCore player = listener.player;
                    AnalyticsCollector analytics = player.analytics;
                    // The event time is taken for the period that is playing at the moment, and
                    // the disabled event 1020 carries the decoder counters; the video format is
                    // cleared only after reporting.
                    EventTime eventTime = analytics.eventTimeFor((PeriodId) analytics.periodQueue.playingPeriod);
                    analytics.sendEvent(eventTime, 1020, new DisabledEvent(eventTime, counters));
                    player.videoFormat = null;
                    return;
                }
            case 5:
                {
                    SurfaceTextureHost host = (SurfaceTextureHost) this.target;
                    SurfaceTexture texture = (SurfaceTexture) this.payload;
                    // The old texture and surface are kept so they can be released once the new
                    // surface is in place.
                    SurfaceTexture oldTexture = host.surfaceTexture;
                    Surface oldSurface = host.surface;
                    Surface surface = new Surface(texture);
                    host.surfaceTexture = texture;
                    host.surface = surface;
                    // Every player is switched to the new surface before the old objects are
                    // released, so none of them still outputs to a released surface.
                    for (PlayerListener listener : (CopyOnWriteArrayList<PlayerListener>) host.listeners) {
                        listener.player.setOutputSurface(surface);
                    }
                    // Either old object may be null the first time a texture arrives, and then
                    // that release is skipped.
                    if (oldTexture != null) {
                        oldTexture.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    return;
                }
            case 6:
                {
                    ResultDispatcher dispatcher = (ResultDispatcher) this.target;
                    StatusEvent event = (StatusEvent) this.payload;
                    // Cases 6 to 9 all forward the payload to the dispatcher's callback; they
                    // differ only in the payload class and in the callback method used.
                    dispatcher.callback().deliver(event);
                    return;
                }
            case 7:
                {
                    ResultDispatcher dispatcher = (ResultDispatcher) this.target;
                    // The value travels inside a Kotlin Ref.ObjectRef, and only its element is
                    // delivered, as it stands when this runs.
                    Ref.ObjectRef holder = (Ref.ObjectRef) this.payload;
                    dispatcher.callback().deliver(holder.element);
                    return;
                }
            case 8:
                {
                    ResultDispatcher dispatcher = (ResultDispatcher) this.target;
                    ResponseResult result = (ResponseResult) this.payload;
                    dispatcher.callback().onResult(result);
                    return;
                }
            case 9:
                {
                    ResultDispatcher dispatcher = (ResultDispatcher) this.target;
                    StatusResult result = (StatusResult) this.payload;
                    dispatcher.callback().deliver(result);
                    return;
                }
            case 10:
                ((IntentHandler) this.target).handleIntent((Intent) this.payload);
                return;
            case 11:
                {
                    PendingCall call = (PendingCall) this.target;
                    TaskCompletion completion = (TaskCompletion) this.payload;
                    try {
                        // The call's return value completes the task; any Exception it throws
                        // becomes the task's failure instead of escaping run.
                        completion.setResult(call.call());
                    } catch (Exception e) {
                        completion.setException(e);
                    }
                    return;
                }
            case 12:
                {
                    SessionHandle handle = (SessionHandle) this.target;
                    SessionState state = (SessionState) this.payload;
                    // onApply runs before the handle points at the new state, and onUpdate runs
                    // after, so onUpdate sees the new state.
                    state.onApply.run();
                    handle.state = state;
                    handle.onUpdate.run();
                    return;
                }
            case 13:
                {
                    SessionRegistry registry = (SessionRegistry) this.target;
                    SessionHandle handle = (SessionHandle) this.payload;
                    // All changes to the pending, active and key sets, and all notifications,
                    // happen under the registry's lock.
                    synchronized (registry) {
                        // The copy is taken before the handle is added, so the loop below covers
                        // the handles that were active beforehand and iterates a set the add
                        // cannot change.
                        HashSet snapshot = new HashSet<>((HashSet) registry.active);
                        ((HashSet) registry.pending).remove(handle);
                        ((HashSet) registry.active).add(handle);
                        SessionState state = handle.state;
                        SpecHolder holder;
                        // The key mapping is kept only when the state has a spec that reports it
                        // is retained; a null state, a null spec holder or a non-retained spec
                        // removes the entry from byKey, provided the state has a non-null key.
                        if (state == null || (holder = state.specHolder) == null || !((SessionSpec) holder.spec).isRetained()) {
                            SessionState current = handle.state;
                            if ((current != null ? current.key() : null) != null) {
                                HashMap byKey = (HashMap) registry.byKey;
                                SessionState latest = handle.state;
                                byKey.remove(latest != null ? latest.key() : null);
                            }
                        }
                        // The handle being activated is notified first, then each handle from the
                        // snapshot.
                        registry.notifyChanged(handle);
                        for (SessionHandle other : (HashSet<SessionHandle>) snapshot) {
                            registry.notifyChanged(other);
                        }
                    }
                    return;
                }
            case 14:
                {
                    RequestHost host = (RequestHost) this.target;
                    Request request = (Request) this.payload;
                    // The request is not run here; a RequestTask for it is posted to the host's
                    // queue.
                    host.queue.post(new RequestTask(request, host));
                    return;
                }
            case 15:
                {
                    Result reply = (Result) this.target;
                    // Replies with error code "direct_update_failed", using the throwable's
                    // message, or a fixed text when the message is null.
                    String message = ((Throwable) this.payload).getMessage();
                    reply.error("direct_update_failed", message == null ? "Direct update failed." : message, null);
                    return;
                }
            case 16:
                {
                    MainActivity activity = (MainActivity) this.target;
                    Result reply = (Result) this.payload;
                    try {
                        CastContext castContext = CastContext.getSharedInstance(activity);
                        activity.attachCastListener(castContext);
                        N2.r_2.d();
                        SessionManager sessionManager = castContext.sessionManager;
                        CastSession session = sessionManager.getCurrentCastSession();
                        RemoteMediaClient mediaClient;
                        if (session != null) {
                            N2.r_2.d();
                            mediaClient = session.remoteClient;
                        } else {
                            mediaClient = null;
                        }
                        // Advancing the generation and clearing the pending item happens before
                        // any remote call.
                        activity.playbackRequestGeneration += 1L;
                        activity.pendingCastItem = null;
                        // Remote stop is used only when a media client exists and the session is
                        // connected; otherwise playback is stopped locally.
                        if (mediaClient != null && session != null && session.isConnected()) {
                            N2.r_2.d();
                            BasePendingResult result;
                            // When mediaClient.r() is false, the ready result from
                            // RemoteMediaClient.q() is used; otherwise a status call with code 4
                            // is built and submitted through RemoteMediaClient.s.
                            if (!mediaClient.r()) {
                                result = RemoteMediaClient.q();
                            } else {
                                A2.StatusCall stopRequest = new A2.StatusCall(mediaClient, 4);
                                RemoteMediaClient.s(stopRequest);
                                result = stopRequest;
                            }
                            // The reply is left to StopExternalPlaybackCallback, which receives
                            // the session and session manager so it can finish once the remote
                            // result arrives.
                            result.g0(new StopExternalPlaybackCallback(activity, session, sessionManager, reply));
                        } else {
                            // Local path: clears the active item and resets the release
                            // generation, ends a session that is still connected, publishes the
                            // state on the UI and answers success with null.
                            activity.activeCastItem = null;
                            activity.localReleaseGeneration = 0L;
                            if (session != null && session.isConnected()) {
                                sessionManager.endCurrentSession(false);
                            }
                            activity.publishStateOnUi();
                            reply.success(null);
                        }
                    } catch (Throwable e) {
                        Log.w("TV_CAST_ANDROID", "stopExternalPlayback failed", e);
                        activity.playbackRequestGeneration += 1L;
                        activity.pendingCastItem = null;
                        activity.activeCastItem = null;
                        activity.localReleaseGeneration = 0L;
                        activity.publishStateOnUi();
                        reply.success(null);
                    }
                    return;
                }
            case 17:
                {
                    MethodChannel channel = (MethodChannel) this.target;
                    MainActivity activity = (MainActivity) this.payload;
                    // Sends the activity's current external playback state without waiting for a
                    // result from the other side.
                    channel.invokeMethod("externalPlaybackStateChanged", activity.externalPlaybackState(), null);
                    return;
                }
            case 18:
                ((Result) this.target).success(this.payload);
                return;
            case 19:
                {
                    Context context = (Context) this.target;
                    BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.payload;
                    try {
                        // Failures are only logged; the finally block still calls finish on the
                        // pending result, so the broadcast is completed whether or not
                        // rescheduling throws.
                        ProgrammeReminderBootReceiver.rescheduleReminders(context);
                    } catch (Throwable e) {
                        Log.e("IPTV_REMINDER", "Unable to restore programme reminders", e);
                    } finally {
                        pendingResult.finish();
                    }
                    return;
                }
            case 20:
                {
                    ActivityBridge dispatcher = (ActivityBridge) this.target;
                    // Ten key and value pairs are put into a linked map, so the channel receives
                    // the keys in this order.
                    kotlin.Pair[] entries = new kotlin.Pair[10];
                    ProgrammeReminderPayload reminder = (ProgrammeReminderPayload) this.payload;
                    MethodChannel channel = (MethodChannel) dispatcher.channel;
                    entries[0] = new kotlin.Pair("reminderId", reminder.reminderId);
                    entries[1] = new kotlin.Pair("notificationId", reminder.notificationId);
                    entries[2] = new kotlin.Pair("providerId", reminder.providerId);
                    entries[3] = new kotlin.Pair("channelItemId", reminder.channelItemId);
                    entries[4] = new kotlin.Pair("epgChannelId", reminder.epgChannelId);
                    entries[5] = new kotlin.Pair("programmeTitle", reminder.programmeTitle);
                    entries[6] = new kotlin.Pair("channelTitle", reminder.channelTitle);
                    entries[7] = new kotlin.Pair("startAtMs", reminder.startAtMs);
                    entries[8] = new kotlin.Pair("notifyAtMs", reminder.notifyAtMs);
                    entries[9] = new kotlin.Pair("leadMinutes", reminder.leadMinutes);
                    channel.invokeMethod("programmeReminderFired", MapsKt.linkedMapOf(entries), null);
                    return;
                }
            case 21:
                ((VoiceSearchBridge) this.target).startSession((StartRequest) this.payload);
                return;
            case 22:
                {
                    VoiceSearchBridge bridge = (VoiceSearchBridge) this.target;
                    HashMap event = (HashMap) this.payload;
                    // Events that arrive after the bridge is disposed are dropped.
                    if (!bridge.disposed) {
                        bridge.channel.invokeMethod("voiceSearchEvent", event, null);
                    }
                    return;
                }
            case 23:
                {
                    ViewGroup container = (ViewGroup) this.target;
                    container.endViewTransition(null);
                    throw null;
                }
            case 24:
                {
                    Context context = (Context) this.target;
                    ReadySignal signal = (ReadySignal) this.payload;
                    // The audio service is stored in the static holder before the signal fires, so
                    // code waiting on the signal finds it already set.
                    AudioManagerHolder.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    signal.signal();
                    return;
                }
            case 26:
                {
                    StateHolder holder = (StateHolder) this.target;
                    // The mutation is applied to the current value and the result is stored at
                    // once; a ValueUpdateTask carrying that result is built for the callback
                    // handler.
                    Object value = holder.value = ((StateMutation) this.payload).apply(holder.value);
                    ValueUpdateTask task = new ValueUpdateTask(holder, value, 1);
                    HandlerWrapper wrapper = (HandlerWrapper) holder.callbackHandler;
                    // The task is posted only while the handler's looper thread is alive;
                    // otherwise the value is still updated but no callback is posted.
                    if (wrapper.handler.getLooper().getThread().isAlive()) {
                        wrapper.post(task);
                    }
                    return;
                }
            case 27:
                {
                    NetworkTypeTracker tracker = (NetworkTypeTracker) this.target;
                    Context context = (Context) this.payload;
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    // Registers a ConnectivityReceiver created with code 7 for the tracker,
                    // listening for the connectivity change broadcast.
                    context.registerReceiver(new ConnectivityReceiver(7, tracker), filter);
                    return;
                }
            case 28:
                {
                    ConnectivityReceiver receiver = (ConnectivityReceiver) this.target;
                    Context context = (Context) this.payload;
                    NetworkTypeTracker tracker = (NetworkTypeTracker) receiver.owner;
                    // Reads the active network and maps it to the tracker's network type codes;
                    // the code stays 7 only when the network type is 9 (TYPE_ETHERNET).
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
                    int networkType = 7;
                    // falls through to 0 when the network type cannot be determined
                    resolved: {
                        undetermined: {
                            // A null connectivity manager skips every check and leaves the code at
                            // 0.
                            if (manager != null) {
                                NetworkInfo activeNetworkInfo;
                                try {
                                    activeNetworkInfo = manager.getActiveNetworkInfo();
                                } catch (SecurityException e) {
                                    // A SecurityException while reading the active network also
                                    // gives 0.
                                    break undetermined;
                                }
                                // No active network, or one that is not connected, gives 1.
                                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                    networkType = 1;
                                    break resolved;
                                }
                                int connectionType = activeNetworkInfo.getType();
                                // Type 1 (TYPE_WIFI) gives 2 and type 6 gives 5; types 0, 4 and 5
                                // go on to the subtype switch, and any other type except 9 gives
                                // 8.
                                if (connectionType != 0) {
                                    if (connectionType == 1) {
                                        networkType = 2;
                                        break resolved;
                                    }
                                    if (connectionType != 4 && connectionType != 5) {
                                        if (connectionType != 6) {
                                            if (connectionType != 9) {
                                                networkType = 8;
                                            }
                                            break resolved;
                                        }
                                        networkType = 5;
                                        break resolved;
                                    }
                                }
                                // Mobile subtypes map as follows: 1 and 2 give 3, the block from 3
                                // to 17 gives 4, 13 (LTE) gives 5, 18 gives 2, and unlisted
                                // subtypes give 6.
                                switch (activeNetworkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break resolved;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break resolved;
                                    case 13:
                                        networkType = 5;
                                        break resolved;
                                    case 18:
                                        networkType = 2;
                                        break resolved;
                                    case 20:
                                        // Subtype 20 (NR) gives 9 only from API 29 onward; on
                                        // older versions it leaves the switch and ends at 0.
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            networkType = 9;
                                            break resolved;
                                        }
                                        break;
                                    default:
                                        networkType = 6;
                                        break resolved;
                                }
                            }
                        }
                        networkType = 0;
                    }
                    // From API 31, a result of 5 is checked further with a telephony display
                    // callback that is registered and then unregistered at once; this branch does
                    // not call updateNetworkType itself unless registration throws.
                    if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                            TelephonyDisplayCallback callback = new TelephonyDisplayCallback(tracker);
                            telephonyManager.registerTelephonyCallback((Executor) tracker.executor, callback);
                            telephonyManager.unregisterTelephonyCallback(callback);
                        } catch (RuntimeException e) {
                            // If the telephony calls throw a RuntimeException, the tracker falls
                            // back to the code 5 already determined.
                            tracker.updateNetworkType(5);
                        }
                    } else {
                        // Every other result, including 0 for undetermined, is passed straight to
                        // the tracker.
                        tracker.updateNetworkType(networkType);
                    }
                    return;
                }
        }
    }
}
