/*
 * Packs a deferred action into one Runnable: an int kind plus two untyped objects, target and
 * payload, that run() casts according to kind and then uses for one step. Steps include RTSP
 * message handling, media session setup, playlist loading, future completion, provider wiring and
 * plain callback dispatch. Kind 19 sends a received RTSP message to handleMessage, which either
 * settles a pending client request or answers a server request with 405. Kind 12 wraps another
 * task and runs it under a lock. Each kind must be paired with the target and payload types its
 * branch casts to, or run() throws ClassCastException.
 */
package app.bridge;

import app.events.BridgeListener;
import app.events.BundleRecord;
import app.events.CompatSession;
import app.events.DeferredHandle;
import app.events.GuardedRunner;
import app.events.ItemCallback;
import app.events.LayoutContext;
import app.events.LayoutHost;
import app.events.LayoutNode;
import app.events.PlayerSnapshot;
import app.events.RemoteCallback;
import app.events.RtspMessage;
import app.events.SessionPosition;
import app.events.VideoRenderer;
import app.events.ViewRef;

import app.compat.CallerInfo;
import app.compat.ResponseHandler;
import app.compat.SessionImpl;

import app.view.LineJoiner;
import app.view.VideoPlayerView;

import app.rtsp.Credentials;
import app.rtsp.KeepAliveTask;
import app.rtsp.MessageWriter;
import app.rtsp.PendingRequest;
import app.rtsp.RtpInfoParser;
import app.rtsp.RtspClient;
import app.rtsp.RtspHeaderMap;
import app.rtsp.RtspUtil;
import app.rtsp.SessionDescription;
import app.rtsp.SessionListener;
import app.rtsp.TimeRange;
import app.rtsp.TransportException;

import app.media.MediaSink;

import app.decoder.DecoderEvent;

import app.billing.AbstractPlayerController;
import androidx.media3.exoplayer.ExoPlayer;

import app.iptv.player.LivePlaybackSession;
import app.iptv.player.LivePlaybackState;
import app.iptv.player.LivePlayerView;

import app.session.SeekRequest;

import app.credentials.PlaybackCommand;
import app.credentials.PlayerSession;

import app.errors.RequestError;

import app.callbacks.ExecutorHolder;

import app.tasks.PreviewResult;

import app.channel.MethodChannel;

import libraryversion.TaggedDispatcher;

import app.engine.LockHolder;
import app.engine.SourceLoader;
import app.engine.TaskQueue;

import app.source.SourceRequest;

import app.components.LazyProvider;
import app.components.ProviderSet;

import app.inject.ValueSource;

import app.concurrent.ThreadSettings;
import app.concurrent.TrackedFuture;

import app.completion.Completer;

import app.futurestate.FutureState;

import app.futures.CompletedFuture;
import app.futures.ResultSlot;

import app.util.AppLog;
import app.util.MediaUtil;
import app.util.ValueConsumer;


import app.playlist.PlaylistBundle;

import app.text.SubtitleCues;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.util.SparseArray;

import com.google.android.gms.internal.play_billing.o0_2;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.AudioSettings;
import app.common.CommandFlags;
import app.common.DeviceDetails;
import app.common.MediaTimeline;
import app.common.MetadataInfo;
import app.common.ParseFailure;
import app.common.PlaybackFailure;
import app.common.PositionInfo;
import app.common.SetSpeedCommand;
import app.common.TrackGroups;
import app.common.VideoSizeInfo;

import app.collect.ArrayFrozenList;
import app.collect.FrozenList;
import app.collect.FrozenListBuilder;
import app.collect.FrozenListMultimap;
import app.collect.FrozenMap;

public final class RtspResponseTask implements Runnable {
    /**
     * Chooses the branch in run(). Any value not listed there falls to the default branch.
     */
    public final int kind;
    /**
     * Cast per kind in run(); for example a ResponseHandler for kind 19 or a MessageWriter for
     * kind 20.
     */
    public final Object target;
    public final Object payload;

    /**
     * General constructor. The caller picks kind and must supply a target and payload of the types
     * that kind's branch expects.
     */
    public RtspResponseTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 5, so run() later calls payload.run() after a null check on target.
     */
    public RtspResponseTask(ViewRef target, LayoutContext controller, Runnable payload) {
        this.kind = 5;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 20, so run() later writes data to the writer's output stream.
     */
    public RtspResponseTask(MessageWriter writer, byte[] data, List extra) {
        this.kind = 20;
        this.target = writer;
        this.payload = data;
    }

    // Handles one RTSP message: either a response to a pending request or a
    // request from the server, which is answered with 405.
    private final void handleMessage() {
        // The handler's owner is the RtspClient whose pending requests, state and session fields
        // this method reads and updates.
        ResponseHandler handler = (ResponseHandler) this.target;
        FrozenList lines = (FrozenList) this.payload;
        RtspClient client = (RtspClient) handler.owner;
        client.getClass();
        RtspMessage sender = client.sender;
        SparseArray pendingRequests = client.pendingRequests;
        Pattern pattern = RtspUtil.STATUS_LINE;
        // Only a status line counts as a response; any other first line goes to the request branch
        // further down, which requires a request line.
        if (pattern.matcher((CharSequence) lines.get(0)).matches()) {
            Matcher matcher = pattern.matcher((CharSequence) lines.get(0));
            o0_2.k(matcher.matches());
            String group = matcher.group(1);
            group.getClass();
            int parseInt = Integer.parseInt(group);
            // The first empty line separates headers from body. For the lines "RTSP/1.0 200 OK",
            // "CSeq: 3", "", "v=0", indexOf is 2, the headers are the sublist [1, 2) and the body
            // is "v=0". A message with no blank line, or with one right after the status line,
            // fails the check below.
            int indexOf = lines.indexOf("");
            o0_2.k(indexOf > 0);
            List subList = lines.subList(1, indexOf);
            TaggedDispatcher builder = new TaggedDispatcher(7);
            builder.parseHeaderList(subList);
            RtspHeaderMap headers = new RtspHeaderMap(builder);
            String separator = RtspUtil.LINE_BREAK;
            String body = new LineJoiner(separator, 1).join(lines.subList(indexOf + 1, lines.size()));
            String cseqValue = headers.value("CSeq");
            cseqValue.getClass();
            // CSeq links this response to the request sent with the same sequence number. A
            // missing header throws NullPointerException from getClass(), and a non-numeric one
            // throws NumberFormatException; both happen outside the try below.
            int cseq = Integer.parseInt(cseqValue);
            SessionListener listener = client.listener;
            // A response whose CSeq has no pending request is dropped without any effect. A
            // matched request is removed before handling, so a repeated response with the same
            // CSeq is also dropped.
            PendingRequest request = (PendingRequest) pendingRequests.get(cseq);
            if (request != null) {
                pendingRequests.remove(cseq);
                int method = request.method;
                Exception e;
                try {
                    // Status handling: 200 goes to the per-method switch; 401 may retry once with
                    // authentication; 461 fails the session; 301 and 302 follow the Location
                    // header; any other code fails the session with the method name and code.
                    if (parseInt != 200) {
                        if (parseInt != 401) {
                            if (parseInt != 461) {
                                if (parseInt != 301 && parseInt != 302) {
                                    RtspClient.fail(client, new RtspException(RtspUtil.methodName(method) + " " + parseInt));
                                    return;
                                }
                                // State -1 is left alone; any other state goes back to 0 before
                                // the request is sent again to the new location.
                                if (client.state != -1) {
                                    client.state = 0;
                                }
                                String location = headers.value("Location");
                                if (location == null) {
                                    listener.onError("Redirection without new location.", null);
                                    return;
                                }
                                Uri parse = Uri.parse(location);
                                client.uri = parse;
                                // Credentials embedded in the new location replace the stored
                                // ones; if it carries none, the old credentials stay.
                                Credentials credentials = RtspUtil.parseUserInfo(parse);
                                if (credentials != null) {
                                    client.credentials = credentials;
                                }
                                Uri uri = client.uri;
                                String sessionId = client.sessionId;
                                sender.getClass();
                                // After a redirect the session is restarted with method 2, the
                                // DESCRIBE request, asking for an application/sdp body from the
                                // new URI.
                                sender.send(sender.buildRequest(2, sessionId, FrozenMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                return;
                            }
                            String message = RtspUtil.methodName(method) + " " + parseInt;
                            String transport = request.headers.value("Transport");
                            transport.getClass();
                            // Only a method 10 request whose Transport header lacks "TCP" fails
                            // with TransportException; any other 461 becomes a plain
                            // RtspException. The Transport header is read from the original
                            // request, not from the response.
                            RtspClient.fail(client, method == 10 && !transport.contains("TCP") ? new TransportException(message) : new RtspException(message));
                            return;
                        }
                        // A 401 is retried only once and only when credentials exist. With
                        // authRetried already true, a second 401 fails the session.
                        if (client.credentials == null || client.authRetried) {
                            RtspClient.fail(client, new RtspException(RtspUtil.methodName(method) + " " + parseInt));
                            return;
                        }
                        FrozenList authHeaders = headers.values.get(RtspHeaderMap.normalize("WWW-Authenticate"));
                        if (authHeaders.isEmpty()) {
                            throw ParseFailure.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                        }
                        // Takes the first header whose parsed scheme is 2. When none has scheme 2,
                        // authInfo keeps the parse of the last header.
                        for (int index = 0; index < authHeaders.size(); index++) {
                            client.authInfo = RtspUtil.parseAuthHeader((String) authHeaders.get(index));
                            if (client.authInfo.scheme == 2) {
                                break;
                            }
                        }
                        // Resends the last request, which can now carry authorization built from
                        // authInfo. The flag is set afterwards, so the next 401 takes the failure
                        // path above.
                        sender.retryLast();
                        client.authRetried = true;
                        return;
                    }
                    switch (method) {
                        case 1:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                            // These methods need no action on success; removing them from
                            // pendingRequests was enough.
                            return;
                        case 2:
                            // Parses the body as a session description and passes it, with the
                            // headers, to the handler inside a new kind-13 ResponseHandler.
                            handler.onDescribeResponse(new ResponseHandler(headers, 13, SessionDescription.parse(body)));
                            return;
                        case 4: {
                            // Reads the method list from the Public header. Once a keep-alive
                            // exists, the reply is treated as a keep-alive answer and nothing else
                            // is done.
                            FrozenList supported = FrozenList.copyOf(RtspUtil.parsePublicHeader(headers.value("Public")));
                            if (client.keepAlive != null) {
                                return;
                            }
                            // An empty Public list is taken to allow every method; a non-empty
                            // list must include method 2 (DESCRIBE) or the listener gets an error.
                            if (!supported.isEmpty() && !supported.contains(2)) {
                                listener.onError("DESCRIBE not supported.", null);
                                return;
                            }
                            Uri uri = client.uri;
                            String sessionId = client.sessionId;
                            sender.getClass();
                            sender.send(sender.buildRequest(2, sessionId, FrozenMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                            return;
                        }
                        case 5:
                            handler.onAcknowledged();
                            return;
                        case 6: {
                            String range = headers.value("Range");
                            // Without a Range header the start time falls back to
                            // TimeRange.DEFAULT.
                            TimeRange timeRange = range == null ? TimeRange.DEFAULT : TimeRange.parse(range);
                            ArrayFrozenList rtpInfo;
                            try {
                                String rtpInfoValue = headers.value("RTP-Info");
                                if (rtpInfoValue == null) {
                                    rtpInfo = ArrayFrozenList.EMPTY;
                                } else {
                                    rtpInfo = RtpInfoParser.parse(client.uri, rtpInfoValue);
                                }
                            } catch (ParseFailure parseError) {
                                rtpInfo = ArrayFrozenList.EMPTY;
                            }
                            FrozenList tracks = FrozenList.copyOf(rtpInfo);
                            int state = client.state;
                            // This reply is accepted only in state 1 or 2 and always moves the
                            // client to state 2, so a repeat of it is accepted too.
                            o0_2.w(state == 1 || state == 2);
                            client.state = 2;
                            if (client.keepAlive == null) {
                                // The keep-alive fires at half the session timeout; with a 60000
                                // ms timeout it is posted after 30000 ms. It is created only once,
                                // and the scheduled flag stops a second post.
                                long interval = client.timeoutMs / 2L;
                                KeepAliveTask keepAlive = new KeepAliveTask(client, interval);
                                client.keepAlive = keepAlive;
                                if (!keepAlive.scheduled) {
                                    keepAlive.scheduled = true;
                                    keepAlive.handler.postDelayed(keepAlive, interval);
                                }
                            }
                            // Resets the pending seek position to Long.MIN_VALUE + 1 before the
                            // playback listener is told where playback begins.
                            client.pendingSeekUs = -9223372036854775807L;
                            client.playbackListener.onPlaybackStarted(MediaUtil.toMicros(timeRange.startMs), tracks);
                            return;
                        }
                        case 10: {
                            String sessionHeader = headers.value("Session");
                            String transport = headers.value("Transport");
                            // A method 10 reply must carry both Session and Transport; a missing
                            // one throws ParseFailure, and the catch below turns it into a failure
                            // of the session.
                            if (sessionHeader == null || transport == null) {
                                throw ParseFailure.malformed("Missing mandatory session or transport header", null);
                            }
                            SeekRequest session = RtspUtil.parseSessionHeader(sessionHeader);
                            o0_2.w(client.state != -1);
                            // Moving to state 1 and storing the session id and timeout must happen
                            // before continueSetup(), which goes on with the setup using them.
                            client.state = 1;
                            client.sessionId = (String) session.sessionId;
                            client.timeoutMs = session.timeoutMs;
                            client.continueSetup();
                            return;
                        }
                        default:
                            // A method code missing from this switch is a programming error, not a
                            // server fault, so it is not caught below.
                            throw new IllegalStateException();
                    }
                } catch (ParseFailure failure) {
                    e = failure;
                } catch (IllegalArgumentException failure) {
                    e = failure;
                }
                // Parse and argument failures thrown while handling any status code end up here,
                // so a bad server reply always fails the session instead of reaching the caller.
                RtspClient.fail(client, new RtspException(e));
            }
        } else {
            // Server-initiated request: its line and headers are parsed the same way as a
            // response, but the only reply given is 405.
            Matcher matcher = RtspUtil.REQUEST_LINE.matcher((CharSequence) lines.get(0));
            o0_2.k(matcher.matches());
            String methodGroup = matcher.group(1);
            methodGroup.getClass();
            RtspUtil.parseMethod(methodGroup);
            String uriGroup = matcher.group(2);
            uriGroup.getClass();
            Uri.parse(uriGroup);
            int indexOf = lines.indexOf("");
            o0_2.k(indexOf > 0);
            List subList = lines.subList(1, indexOf);
            TaggedDispatcher builder = new TaggedDispatcher(7);
            builder.parseHeaderList(subList);
            RtspHeaderMap headers = new RtspHeaderMap(builder);
            String separator = RtspUtil.LINE_BREAK;
            new LineJoiner(separator, 1).join(lines.subList(indexOf + 1, lines.size()));
            String cseqValue = headers.value("CSeq");
            cseqValue.getClass();
            int cseq = Integer.parseInt(cseqValue);
            // The RtspClient reached through sender.extra supplies the user agent, session id and
            // output channel for the reply, and the reply reuses the request's CSeq.
            RtspClient owner = (RtspClient) sender.extra;
            TaggedDispatcher responseBuilder = new TaggedDispatcher(owner.userAgent, owner.sessionId, cseq);
            RtspMessage response = new RtspMessage(405, new RtspHeaderMap(responseBuilder), "");
            RtspHeaderMap responseHeaders = (RtspHeaderMap) response.headers;
            int status = response.code;
            o0_2.k(responseHeaders.value("CSeq") != null);
            FrozenListBuilder output = new FrozenListBuilder(4);
            String reason;
            // Turns the status code into its reason phrase. Any code not listed throws
            // IllegalArgumentException; here the code is always 405.
            switch (status) {
                case 200:
                    reason = "OK";
                    break;
                case 301:
                    reason = "Move Permanently";
                    break;
                case 302:
                    reason = "Move Temporarily";
                    break;
                case 400:
                    reason = "Bad Request";
                    break;
                case 401:
                    reason = "Unauthorized";
                    break;
                case 404:
                    reason = "Not Found";
                    break;
                case 405:
                    reason = "Method Not Allowed";
                    break;
                case 454:
                    reason = "Session Not Found";
                    break;
                case 455:
                    reason = "Method Not Valid In This State";
                    break;
                case 456:
                    reason = "Header Field Not Valid";
                    break;
                case 457:
                    reason = "Invalid Range";
                    break;
                case 461:
                    reason = "Unsupported Transport";
                    break;
                case 500:
                    reason = "Internal Server Error";
                    break;
                case 505:
                    reason = "RTSP Version Not Supported";
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            // The serialized message is the status line, one "name: value" line per header value,
            // an empty line, and then the body.
            output.add("RTSP/1.0 " + status + " " + reason);
            FrozenListMultimap headerValues = responseHeaders.values;
            Iterator it = headerValues.map.keySet().unmodifiableIterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                FrozenList values = headerValues.get(name);
                for (int index = 0; index < values.size(); index++) {
                    // Locale.US keeps the format independent of the device locale.
                    output.add(String.format(Locale.US, "%s: %s", name, values.get(index)));
                }
            }
            output.add("");
            output.add((String) response.extra);
            ArrayFrozenList message = output.build();
            owner.messageChannel.send(message);
            // Raises sender.code to at least one above the server's CSeq: with code 3 and CSeq 7
            // it becomes 8, and with code 9 it stays 9.
            sender.code = Math.max(sender.code, cseq + 1);
        }
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            case 0:
                PluginResult pluginResult = (PluginResult) this.target;
                PlaylistEntry entry = (PlaylistEntry) this.payload;
                PlaylistListener playlistListener = pluginResult.listener;
                Uri uri = entry.uri;
                ((PlaylistBundle) ((PlaylistController) playlistListener.controller).tracker.playlists.get(uri)).load(true);
                return;
            case 1:
                PlaylistBundle playlistBundle = (PlaylistBundle) this.target;
                Uri bundleUri = (Uri) this.payload;
                // The pending flag is cleared before loadUri runs.
                playlistBundle.loadPending = false;
                playlistBundle.loadUri(bundleUri);
                return;
            case 2:
                LivePlayerView livePlayerView = (LivePlayerView) this.target;
                AbstractPlayerController abstractPlayerController = (AbstractPlayerController) this.payload;
                // Does nothing once the view is disposed. Otherwise it refreshes the playback
                // session if one is attached.
                if (!livePlayerView.disposed) {
                    LivePlaybackSession livePlaybackSession = livePlayerView.platformHost;
                    if (livePlaybackSession != null) {
                        livePlaybackSession.refresh();
                    }
                    // Only on API level 28 the player is also seeked to position 1 ms.
                    if (Build.VERSION.SDK_INT == 28) {
                        abstractPlayerController.player.seekTo(1L);
                    }
                    return;
                }
                return;
            case 3:
                LivePlayerView livePlayerView2 = (LivePlayerView) this.target;
                LivePlaybackState livePlaybackState = (LivePlaybackState) this.payload;
                livePlayerView2.getClass();
                // Ends the handoff for this state with a TimeoutException stating that the target
                // channel rendered no frame in time.
                livePlayerView2.failHandoff(livePlaybackState, new TimeoutException("Target channel did not render a video frame in time"));
                return;
            case 4:
                VideoRenderer videoRenderer = (VideoRenderer) this.target;
                ItemCallback itemCallback = (ItemCallback) this.payload;
                // The renderer goes to the callback only while it is not released; after release
                // the result is dropped.
                if (!videoRenderer.released) {
                    itemCallback.onResult(videoRenderer);
                    return;
                }
                return;
            case 5:
                ViewRef viewRef = (ViewRef) this.target;
                Runnable runnable = (Runnable) this.payload;
                // getClass() throws NullPointerException on a null target before the runnable
                // runs.
                viewRef.getClass();
                runnable.run();
                return;
            case 6:
                ViewRef viewRef2 = (ViewRef) this.target;
                LayoutNode layoutNode = (LayoutNode) this.payload;
                CompatSession compatSession = viewRef2.compatSession;
                // Stores the new player and registers a BridgeListener on it, so later player
                // events reach this view reference.
                viewRef2.player = layoutNode;
                BridgeListener bridgeListener = new BridgeListener(viewRef2, layoutNode);
                layoutNode.addListener(bridgeListener);
                viewRef2.listener = bridgeListener;
                try {
                    // keeps the checked catch clause valid
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The controller callback learns of the player change before the session is
                    // set active and before the snapshot below exists.
                    compatSession.controllerCallback.onPlayerChanged(0, layoutNode);
                } catch (RemoteException e) {
                    AppLog.error("MediaSessionImpl", "Exception in using media1 API", e);
                }
                ((SessionImpl) compatSession.sessionCompat.impl).session.setActive(true);
                PlaybackFailure playerError = layoutNode.getPlayerError();
                SessionPosition sessionPosition = layoutNode.getSessionPosition();
                // Both the old and the new position come from the same getPositionInfo() call
                // pattern, so the snapshot starts with no position change.
                PositionInfo oldPosition = layoutNode.getPositionInfo();
                PositionInfo newPosition = layoutNode.getPositionInfo();
                SetSpeedCommand speed = layoutNode.getPlaybackSpeed();
                int repeatMode = layoutNode.getRepeatMode();
                boolean shuffleMode = layoutNode.getShuffleMode();
                VideoSizeInfo videoSize = layoutNode.getVideoSize();
                MediaTimeline timeline = layoutNode.getTimeline();
                // Each optional value is read only when isCommandAvailable reports its command;
                // otherwise a fixed default is used: EMPTY metadata, volume 1.0, DEFAULT audio
                // settings, EMPTY cues, device volume 0, EMPTY tracks.
                MetadataInfo playlistMetadata = layoutNode.isCommandAvailable(18) ? layoutNode.getPlaylistMetadata() : MetadataInfo.EMPTY;
                float volume = layoutNode.isCommandAvailable(22) ? layoutNode.getVolume() : 1.0f;
                AudioSettings audioSettings = layoutNode.isCommandAvailable(21) ? layoutNode.getAudioSettings() : AudioSettings.DEFAULT;
                SubtitleCues cues = layoutNode.isCommandAvailable(28) ? layoutNode.getCues() : SubtitleCues.EMPTY;
                DeviceDetails deviceDetails = layoutNode.getDeviceDetails();
                int deviceVolume = 0;
                if (layoutNode.isCommandAvailable(23)) {
                    deviceVolume = layoutNode.getDeviceVolume();
                }
                boolean deviceMuted = layoutNode.isDeviceMuted();
                boolean playWhenReady = layoutNode.getPlayWhenReady();
                int suppressionReason = layoutNode.getSuppressionReason();
                int playbackState = layoutNode.getPlaybackState();
                boolean isPlaying = layoutNode.isPlaying();
                boolean isLoading = layoutNode.isLoading();
                MetadataInfo mediaMetadata = layoutNode.getMediaMetadata();
                long seekBackIncrement = layoutNode.getSeekBackIncrement();
                long seekForwardIncrement = layoutNode.getSeekForwardIncrement();
                // The thread check runs before maxSeekToPrevious is read from the player.
                layoutNode.checkThread();
                ExoPlayer exoPlayer = layoutNode.exoPlayer;
                long maxSeekToPrevious = exoPlayer.getMaxSeekToPreviousPosition();
                TrackGroups tracks = layoutNode.isCommandAvailable(30) ? layoutNode.getTracks() : TrackGroups.EMPTY;
                CommandFlags commandFlags = layoutNode.getCommandFlags();
                // The literal arguments fill the remaining snapshot slots with fixed values: 0 for
                // the int slots, 1.0f for the second float and 1 after playWhenReady.
                viewRef2.snapshot = new PlayerSnapshot(playerError, 0, sessionPosition, oldPosition, newPosition, 0, speed, repeatMode, shuffleMode, videoSize, timeline, 0, playlistMetadata, volume, 1.0f, audioSettings, 0, cues, deviceDetails, deviceVolume, deviceMuted, playWhenReady, 1, suppressionReason, playbackState, isPlaying, isLoading, mediaMetadata, seekBackIncrement, seekForwardIncrement, maxSeekToPrevious, tracks, commandFlags);
                // The commands are updated after the snapshot is stored.
                viewRef2.updateCommands(layoutNode.getAvailableCommands());
                return;
            case 7:
                ViewRef viewRef3 = (ViewRef) this.target;
                ((ResultSlot) this.payload).set(viewRef3.buildState());
                return;
            case 8:
                CompletedFuture completedFuture = (CompletedFuture) this.target;
                ResultReceiver resultReceiver = (ResultReceiver) this.payload;
                BundleRecord bundleRecord = null;
                try {
                    // keep the checked catch clauses valid
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // The future is already complete, so its value is read directly; a null
                    // SessionResult fails the check that follows.
                    bundleRecord = (BundleRecord) completedFuture.value;
                    o0_2.q(bundleRecord, "SessionResult must not be null");
                } catch (CancellationException error) {
                    AppLog.warning("MediaSessionLegacyStub", "Custom command cancelled", error);
                    // A cancelled command is reported with code 1 and failures with code -1, so
                    // the receiver always gets an answer.
                    bundleRecord = new BundleRecord(1);
                } catch (ExecutionException error) {
                    AppLog.warning("MediaSessionLegacyStub", "Custom command failed", error);
                    bundleRecord = new BundleRecord(-1);
                } catch (InterruptedException error) {
                    AppLog.warning("MediaSessionLegacyStub", "Custom command failed", error);
                    bundleRecord = new BundleRecord(-1);
                }
                // Sends the result code and extras to the caller that issued the custom command.
                resultReceiver.send(bundleRecord.code, bundleRecord.extras);
                return;
            case 9:
                ViewRef viewRef4 = (ViewRef) this.target;
                Intent intent = (Intent) this.payload;
                LayoutContext controller = viewRef4.currentController();
                if (controller == null) {
                    ComponentName component = intent.getComponent();
                    String packageName = component != null ? component.getPackageName() : "androidx.media3.session.MediaSessionService";
                    CallerInfo callerInfo = new CallerInfo(packageName, -1, -1);
                    Bundle bundle = Bundle.EMPTY;
                    controller = new LayoutContext(callerInfo, 1009002300, 8, false, null, bundle);
                }
                // An unhandled media button is only logged; nothing is thrown.
                if (!viewRef4.handleMediaButton(controller, intent)) {
                    AppLog.info("MSessionService", "Ignored unrecognized media button intent.");
                    return;
                }
                return;
            case 10:
                LayoutHost layoutHost = (LayoutHost) this.target;
                IInterface remoteCallback = (RemoteCallback) this.payload;
                MethodChannel channel = layoutHost.channel;
                // Finds the controller registered for the callback's binder and removes it. An
                // unknown binder changes nothing.
                LayoutContext found = channel.findController(remoteCallback.asBinder());
                if (found != null) {
                    channel.removeController(found);
                    return;
                }
                return;
            case 11:
                LayoutHost layoutHost2 = (LayoutHost) this.target;
                LayoutContext layoutContext = (LayoutContext) this.payload;
                // Registers the controller context with the host's channel.
                layoutHost2.channel.addController(layoutContext);
                return;
            case 12:
                GuardedRunner guardedRunner = (GuardedRunner) this.target;
                RtspResponseTask task = (RtspResponseTask) this.payload;
                ((TaskQueue) guardedRunner.queue).flush();
                LockHolder lockHolder = (LockHolder) guardedRunner.lockHolder;
                // The nested task runs while holding the lock, right after prepare(), so it must
                // not wait on other work that needs the same lock.
                synchronized (lockHolder.lock) {
                    lockHolder.prepare();
                    task.run();
                }
                return;
            case 13:
                SourceLoader sourceLoader = (SourceLoader) this.target;
                SourceRequest sourceRequest = (SourceRequest) this.payload;
                // Resolves the request with the loader's config and 0, then publishes the result
                // through pendingResult.
                sourceLoader.pendingResult.set(sourceLoader.resolve(sourceRequest, sourceLoader.config, 0));
                return;
            case 14:
                // Hands the bitmap to the view's static apply helper.
                VideoPlayerView.applyBitmap((VideoPlayerView) this.target, (Bitmap) this.payload);
                return;
            case 15:
                LazyProvider lazyProvider = (LazyProvider) this.target;
                ValueSource valueSource = (ValueSource) this.payload;
                // A second provide fails here, because the first one replaced UNSET with the
                // source.
                if (lazyProvider.provider != LazyProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandle deferredHandle;
                synchronized (lazyProvider) {
                    deferredHandle = lazyProvider.handle;
                    lazyProvider.handle = null;
                    lazyProvider.provider = valueSource;
                }
                // The handle must have been set before provide(). It is handed the provider outside
                // the lock. A null handle throws NullPointerException after the provider is already
                // stored.
                deferredHandle.handle(valueSource);
                return;
            case 16:
                ProviderSet providerSet = (ProviderSet) this.target;
                ValueSource source = (ValueSource) this.payload;
                synchronized (providerSet) {
                    // A null values list means values are not collected yet, so the source is
                    // queued in pending. Otherwise it is resolved at once with get() and added.
                    // Both run under the set's monitor, so a source is never both queued and
                    // added.
                    if (providerSet.values == null) {
                        providerSet.pending.add(source);
                    } else {
                        providerSet.values.add(source.get());
                    }
                }
                return;
            case 17:
                ThreadSettings threadSettings = (ThreadSettings) this.target;
                Runnable work = (Runnable) this.payload;
                // Priority and StrictMode policy apply to whichever thread runs this task and are
                // not restored afterwards. A null policy leaves the current one.
                android.os.Process.setThreadPriority(threadSettings.priority);
                StrictMode.ThreadPolicy threadPolicy = threadSettings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                work.run();
                return;
            case 18:
                Callable callable = (Callable) this.target;
                Completer completer = (Completer) this.payload;
                try {
                    Object call = callable.call();
                    TrackedFuture future = (TrackedFuture) completer.future;
                    // A null result is stored as NULL_RESULT, so a null in the future's slot keeps
                    // meaning not yet completed.
                    Object value = call == null ? FutureState.NULL_RESULT : call;
                    // The compare-and-set succeeds only while the slot is still null. A future
                    // already completed or cancelled keeps its state, and complete() is called
                    // only for the winning set.
                    if (FutureState.helper.compareAndSetValue(future, null, value)) {
                        FutureState.complete(future);
                        return;
                    }
                    return;
                } catch (Exception error) {
                    // Any exception from the callable, checked or not, fails the future through
                    // the completer.
                    completer.fail(error);
                    return;
                }
            case 19:
                handleMessage();
                return;
            case 20:
                MessageWriter writer = (MessageWriter) this.target;
                byte[] data = (byte[]) this.payload;
                writer.getClass();
                try {
                    writer.output.write(data);
                } catch (Exception ignored) {
                    // write failures are ignored
                }
                return;
            case 21:
                ((ValueConsumer) this.target).accept(this.payload);
                return;
            case 22:
                ((MediaSink) this.target).handle((DecoderEvent) this.payload);
                return;
            case 25:
                ((PlayerSession) this.target).onError(this.payload);
                return;
            case 26:
                ((PlayerSession) this.target).onResult((PlaybackCommand) this.payload);
                return;
            case 27:
                ((ExecutorHolder) this.target).callback().onError((RequestError) this.payload);
                return;
            case 28:
                PlaybackCommand playbackCommand = (PlaybackCommand) this.payload;
                ((ExecutorHolder) this.target).callback().onResult(playbackCommand);
                return;
            default:
                // Any kind not listed above, such as 23 or 24, lands here and must carry a
                // PreviewResult whose cause goes to the holder's error callback.
                PreviewResult previewResult = (PreviewResult) this.payload;
                ((ExecutorHolder) this.target).callback().onError(previewResult.cause);
                return;
        }
    }
}
