/*
 * Gathers many small callbacks behind one class, with the int kind choosing the behaviour in the
 * methods that vary. It supplies selection loaders, cast message sending, task continuations for
 * notification and RPC bundles, RTSP load callbacks, UDP channel pairs, profile installer logging
 * and a chunk iterator that has no chunks. Three shared instances with kinds 18, 19 and 20 are
 * created at class load. Methods that ignore kind behave the same for every instance.
 */
package app.messaging;

import selection.FormatSet;
import selection.LoaderProvider;
import selection.SelectionListener;
import selection.SelectionLoader;

import mediacodec.CodecConfiguration;

import scroll.ScrollFeedback;

import rtsp.ChannelOwner;
import rtsp.DataChannel;
import rtsp.DataChannelFactory;
import rtsp.FallbackChannelFactory;
import rtsp.RtspLoadable;
import rtsp.UdpChannel;

import loading.LoadCallback;
import loading.LoadScheduler;
import loading.LoadTask;
import loading.LoaderHandle;

import actions.LoadAction;

import installer.InstallListener;


import chunks.ChunkIterator;

import cast.CastCallbacks;
import cast.CastRegistry;

import async.SuccessMapper;
import async.TaskContinuation;
import async.TaskHandle;
import com.google.android.gms.tasks.Task;

import castmedia.MediaRequest;

import cast.media.session.MediaErrorException;

import rpc.NotificationData;

import datasource.DataSourceFailure;
import datasource.DataSpecification;

import ioutil.StreamUtil;

import futures.BaseFuture;
import futures.FutureResult;
import futures.SettableResult;

import session.SessionItem;

import support.SharedUtils;

import com.google.android.gms.tasks.Tasks;


import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.google.android.gms.cast.MediaError;

import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;

public class SharedCallbacks implements LoaderProvider, ScrollFeedback, CastCallbacks, LoadCallback, DataChannelFactory, InstallListener, TaskContinuation, SuccessMapper, ChunkIterator {

    public static SharedCallbacks primary;
    public static SharedCallbacks secondary;
    /**
     * Kind 18 selects the notification branch of onComplete, and kinds 19 and 20 take its default
     * RPC branch.
     */
    public static final SharedCallbacks notificationInstance = new SharedCallbacks(18);
    public static final SharedCallbacks cacheInstance = new SharedCallbacks(19);
    public static final SharedCallbacks rpcInstance = new SharedCallbacks(20);

    public final int kind;

    /**
     * Always yields kind 13, which takes the default branch of every kind switch shown here.
     */
    public SharedCallbacks(ChannelOwner delegate) {
        kind = 13;
    }

    public SharedCallbacks(int kind) {
        this.kind = kind;
    }

    /**
     * The first item with a null value yields a future already failed with
     * UnsupportedOperationException. Otherwise, including for an empty list, the list goes to
     * SharedUtils.immediateAll.
     */
    public static FutureResult collectAll(List list) {
        for (SessionItem item : (List<SessionItem>) list) {
            if (item.value == null) {
                UnsupportedOperationException error = new UnsupportedOperationException();
                BaseFuture future = new SettableResult();
                future.setFailure(error);
                return future;
            }
        }
        return SharedUtils.immediateAll(list);
    }

    /**
     * Kind 9 sends on the media namespace and every other kind on the other fixed namespace. The
     * two caller strings follow the fixed one unchanged.
     */
    public void sendCastMessage(String namespace, String payload) {
        switch (kind) {
            case 9:
                CastRegistry.instance.send("urn:x-cast:com.google.cast.media", namespace, payload);
                break;
            default:
                CastRegistry.instance.send("urn:x-cast:com.google.cast.cac", namespace, payload);
                break;
        }
    }

    @Override
    public LoaderHandle create(FormatSet formats, SelectionListener listener) {
        return new SelectionLoader(formats, listener);
    }

    @Override
    public Object onComplete(TaskHandle task) throws IOException {
        switch (kind) {
            // Reads the "notification_data" Intent from the result Bundle without checking for
            // success first. A missing Intent gives null instead of a NotificationData.
            case 18: {
                Intent intent = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
                return intent != null ? new NotificationData(intent) : null;
            }
            default: {
                // A successful task passes its Bundle through. A failed one is logged at debug
                // level (3 is Log.DEBUG) when enabled, then turned into an IOException with
                // SERVICE_NOT_AVAILABLE that keeps the task's exception as its cause.
                if (task.isSuccessful()) {
                    return (Bundle) task.getResult();
                }
                if (Log.isLoggable("Rpc", 3)) {
                    Log.d("Rpc", "Error making request: ".concat(String.valueOf(task.getException())));
                }
                throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
            }
        }
    }

    @Override
    public Task onSuccess(Object extras) {
        BaseBundle bundle = (Bundle) extras;
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(bundle);
    }

    @Override
    public LoaderHandle createDefault() {
        // The default loader has an empty format set and no listener.
        return new SelectionLoader(FormatSet.EMPTY, null);
    }

    public Task notSupportedError(MediaRequest request) {
        // Fails with a MediaError carrying code 905, type ERROR and reason NOT_SUPPORTED, whatever
        // the request holds.
        Integer code = 905;
        MediaError error = new MediaError("ERROR", 0L, code, "NOT_SUPPORTED", null);
        return Tasks.forException(new MediaErrorException(error));
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public DataChannelFactory createFallback() {
        FallbackChannelFactory decoder = new FallbackChannelFactory();
        return decoder;
    }

    private final void reset() {}

    @Override
    public long getChunkEnd() {
        throw new NoSuchElementException();
    }

    private final void handleEvent(int event, Object extras) {}

    @Override
    public void onDiagnostic() {
        // Kind 21 stays silent, and every other kind logs the compressed-profile diagnostic.
        switch (kind) {
            case 21:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    @Override
    public Task checkReady() {
        // Both branches resolve to TRUE, so readiness does not depend on kind.
        switch (kind) {
            case 11: {
                Boolean value = Boolean.TRUE;
                return Tasks.forResult(value);
            }
            default: {
                Boolean value = Boolean.TRUE;
                return Tasks.forResult(value);
            }
        }
    }

    @Override
    public void onScrollLimit(int steps, int x, int y, boolean reset) {}

    @Override
    public void onScrollProgress(int steps, int x, int y, int speed) {}

    @Override
    public LoadAction onError(LoadTask loadable, long elapsed, long duration, IOException error, int count) {
        RtspLoadable chunk = (RtspLoadable) loadable;
        return LoadScheduler.DEFAULT_ACTION;
    }

    @Override
    public void onCanceled(LoadTask loadable, long elapsed, long duration, boolean released) {
        RtspLoadable chunk = (RtspLoadable) loadable;
    }

    @Override
    public void onCompleted(LoadTask loadable, long elapsed, long duration) {
        RtspLoadable chunk = (RtspLoadable) loadable;
    }

    @Override
    public DataChannel createChannel(int channelId) throws DataSourceFailure {
        UdpChannel first = new UdpChannel();
        UdpChannel second = new UdpChannel();
        boolean evenPort = false;
        try {
            // The first channel opens with port 0, and its actual local port is read back after
            // opening.
            DataSpecification spec = SharedUtils.specForPort(0);
            first.transport.open(spec);
            int port = first.getLocalPort();
            // Example: local port 50001 is odd, so the second channel opens 50000 and is returned.
            // Local port 50000 makes the second channel open 50001, and the first is returned.
            if (port % 2 == 0) {
                evenPort = true;
            }
            // The second channel takes the neighbouring port; the even-port channel is returned.
            DataSpecification pairedSpec = SharedUtils.specForPort(evenPort ? port + 1 : port - 1);
            second.transport.open(pairedSpec);
            if (evenPort) {
                first.pairedChannel = second;
                return first;
            }
            second.pairedChannel = first;
            return second;
        } catch (IOException error) {
            StreamUtil.closeQuietly(first);
            StreamUtil.closeQuietly(second);
            throw error;
        }
    }

    @Override
    public long getChunkStart() {
        throw new NoSuchElementException();
    }

    @Override
    public void onResult(int code, Object result) {
        // Kind 21 drops results, and other kinds log the result name under ProfileInstaller.
        switch (kind) {
            case 21:
                break;
            default: {
                String message = "";
                // Codes without a case, such as 9, keep the initial message.
                switch (code) {
                    case 1:
                        message = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        message = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        message = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        message = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        message = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        message = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // Codes 6, 7 and 8 log at error level with result cast to Throwable, so result
                // must be a Throwable or the cast throws. All other codes log at debug level.
                if (code == 6 || code == 7 || code == 8) {
                    Log.e("ProfileInstaller", message, (Throwable) result);
                } else {
                    Log.d("ProfileInstaller", message);
                }
                break;
            }
        }
    }
}
