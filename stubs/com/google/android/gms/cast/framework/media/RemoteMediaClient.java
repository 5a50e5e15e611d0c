// Stands in for the Cast sender SDK's RemoteMediaClient. No network: it keeps the receiver's media
// status and every request sent to it. A test acts as the receiver through reportStatus and
// failNextRequest, and reads loadRequests / commands.
package com.google.android.gms.cast.framework.media;

import A2.LoadCall;
import A2.StatusCall;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.cast.MediaLoadRequestData;
import y2.MediaStatus;
import com.google.android.gms.common.api.Result;

public final class RemoteMediaClient {
    public final List<Callback> listeners = new ArrayList<>();
    public final List<MediaLoadRequestData> loadRequests = new ArrayList<>();
    /** "play", "pause", "stop", "seek:<ms>", "requestStatus", in the order received. */
    public final List<String> commands = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    public boolean connected = true;
    public MediaStatus mediaStatus;
    public long streamPositionMs;
    private Status nextFailure;

    public boolean isConnected() {
        return connected;
    }

    public boolean r() {
        return isConnected();
    }

    public boolean isReady() {
        return isConnected();
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public MediaStatus d() {
        return getMediaStatus();
    }

    public long getApproximateStreamPosition() {
        return streamPositionMs;
    }

    public void addListener(Callback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Callback listener) {
        listeners.remove(listener);
    }

    public BasePendingResult load(MediaLoadRequestData request) {
        return submitCall(new LoadCall(this, request, 1));
    }

    public BasePendingResult play() {
        return submitCall(new StatusCall(this, StatusCall.PLAY));
    }

    public BasePendingResult pause() {
        return submitCall(new StatusCall(this, StatusCall.PAUSE));
    }

    public BasePendingResult stop() {
        return submitCall(new StatusCall(this, StatusCall.STOP));
    }

    public BasePendingResult requestStatus() {
        return submitCall(new StatusCall(this, StatusCall.REQUEST_STATUS));
    }

    public BasePendingResult seek(long positionMs) {
        commands.add("seek:" + positionMs);
        BasePendingResult result = new BasePendingResult();
        Status outcome = takeOutcome();
        if (outcome.isSuccess()) {
            streamPositionMs = positionMs;
        }
        result.setResult(new MediaChannelResult(outcome));
        return result;
    }

    private BasePendingResult submitCall(BasePendingResult call) {
        if (!connected) {
            return noClientResult();
        }
        enqueue(call);
        return call;
    }

    /** The result of a request made while the client is not connected. */
    public static BasePendingResult noClientResult() {
        BasePendingResult result = new BasePendingResult();
        result.setResult(new MediaChannelResult(new Status(2100, "The media client is not connected.")));
        return result;
    }

    public static BasePendingResult q() {
        return noClientResult();
    }

    /** Sends a LoadCall or StatusCall to the receiver and settles it with the receiver's answer. */
    public static void enqueue(BasePendingResult call) {
        if (call instanceof LoadCall load) {
            load.setResult(new MediaChannelResult(load.client.applyLoad(load.request)));
        } else if (call instanceof StatusCall command) {
            command.setResult(new MediaChannelResult(command.client.applyCommand(command.kind)));
        } else {
            throw new IllegalArgumentException("Unknown media request " + call);
        }
    }

    public static void s(BasePendingResult call) {
        enqueue(call);
    }

    private Status applyLoad(MediaLoadRequestData request) {
        loadRequests.add(request);
        Status outcome = takeOutcome();
        if (outcome.isSuccess()) {
            streamPositionMs = request.s < 0L ? 0L : request.s;
            reportStatus(4, request.p);
        }
        return outcome;
    }

    private Status applyCommand(int kind) {
        String name = kind == StatusCall.PAUSE ? "pause" : kind == StatusCall.STOP ? "stop"
                : kind == StatusCall.PLAY ? "play" : "requestStatus";
        commands.add(name);
        Status outcome = takeOutcome();
        if (!outcome.isSuccess()) {
            return outcome;
        }
        MediaInfo current = mediaStatus != null ? mediaStatus.mediaInfo : null;
        if (kind == StatusCall.STOP) {
            reportStatus(1, null);
        } else if ((kind == StatusCall.PLAY || kind == StatusCall.PAUSE) && current != null) {
            reportStatus(kind == StatusCall.PLAY ? 2 : 3, current);
        } else {
            notifyListeners();
        }
        return outcome;
    }

    private Status takeOutcome() {
        if (!connected) {
            return new Status(2100, "The media client is not connected.");
        }
        Status failure = nextFailure;
        nextFailure = null;
        return failure != null ? failure : Status.SUCCESS;
    }

    // The receiver's side, for tests.

    /** The next request the receiver gets is refused with this status. */
    public void failNextRequest(int statusCode, String message) {
        nextFailure = new Status(statusCode, message);
    }

    /** The receiver reports a new player state for its media; listeners hear of it on the main thread. */
    public void reportStatus(int playerState, MediaInfo mediaInfo) {
        mediaStatus = new MediaStatus(playerState, mediaInfo);
        notifyListeners();
    }

    public void reportStatus(int playerState) {
        reportStatus(playerState, mediaStatus != null ? mediaStatus.mediaInfo : null);
    }

    private void notifyListeners() {
        handler.post(() -> {
            for (Callback listener : new ArrayList<>(listeners)) {
                listener.e();
            }
        });
    }

    /** Stands in for the Cast sender SDK's RemoteMediaClient.Callback: b() metadata updated,
     * e() status updated. */
    public static abstract class Callback {
        public void b() {
        }

        public void e() {
        }
    }

    /** Stands in for the Cast sender SDK's RemoteMediaClient.MediaChannelResult. */
    public static final class MediaChannelResult implements Result {
        public final Status status;

        public MediaChannelResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
