/*
 * Runs one of many small actions on a stored target, chosen by an integer kind fixed at
 * construction, so a single Runnable class can be posted to handlers, executors or the UI thread
 * for many unrelated jobs. Each case casts target to the type its kind expects, so a kind paired
 * with a target of another type fails with ClassCastException only when run. Most cases are one or
 * two calls. The longest, kind 27, serves one connection of a local provisioning session: it
 * accepts a socket, checks the session id, derives an AES key by ECDH, decrypts a sealed JSON
 * payload, and then waits for an import on the UI thread before replying.
 */
package app.bridge;

import app.billing.PersistedQueue;

import app.events.HashCombiner;
import app.events.ReleasableResource;
import app.events.TaskRunnable;
import app.events.VoiceSearchBridge;

import app.codec.CodecCallback;

import app.ui.PlayerControls;
import app.ui.PlayerOverlay;
import app.ui.VideoPlayerView;

import app.session.SelectionState;
import app.session.SessionController;
import app.session.SessionTask;

import app.loader.LoadTask;

import app.player.FrameScheduler;
import app.player.VideoRenderer;
import app.player.VsyncListener;

import app.render.SurfaceHolderView;

import app.playback.ComponentListener;

import app.iptv.player.LivePlaybackSession;
import app.iptv.player.LivePlayerView;

import app.queue.CommandQueue;
import app.command.QueuedCommand;

import app.playback2.LocalProvisioningSession;

import kotlin.io.CloseableKt;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.elmelix.app.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Picks the switch case in run; a value with no case of its own, such as 15, 20 or 23, falls
     * to the default branch.
     */
    public final int kind;
    /**
     * The object the chosen case acts on; its required type depends on kind.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                LivePlayerView playerView = (LivePlayerView) this.target;
                // Resumes only a view that is neither disposed nor detached, so a dispatch that
                // runs after teardown does nothing; a null platformHost is also skipped.
                if (!playerView.disposed && !playerView.detached) {
                    LivePlaybackSession session = playerView.platformHost;
                    if (session != null) {
                        session.resume();
                    }
                }
                return;
            }
            case 2:
                ((HashCombiner) this.target).runPending();
                return;
            case 3:
                // Waits until the current holder of the lock has released it.
                synchronized (((VoiceSearchBridge) this.target).lock) {}
                return;
            case 4:
                ((ReleasableResource) this.target).release();
                return;
            case 5: {
                CodecCallback callback = (CodecCallback) this.target;
                Object lock = callback.lock;
                // Counts pending flushes down under the callback lock, and flushInternal runs only
                // when the count reaches exactly zero. With two flushes queued, the first run
                // leaves 1 and does nothing, and the second leaves 0 and flushes. Going below zero
                // records an IllegalStateException instead, and nothing changes once shutDown is
                // set.
                synchronized (lock) {
                    if (!callback.shutDown) {
                        long pending = callback.pendingFlushCount -= 1L;
                        if (pending <= 0L) {
                            if (pending < 0L) {
                                IllegalStateException exception = new IllegalStateException();
                                // This thread already holds this monitor, and Java monitors are
                                // reentrant, so the nested lock does not block.
                                synchronized (callback.lock) {
                                    callback.internalException = exception;
                                }
                            } else {
                                callback.flushInternal();
                            }
                        }
                    }
                }
                return;
            }
            case 6:
                ((PlayerControls) this.target).update(false);
                return;
            case 7:
                ((PlayerOverlay) this.target).refresh();
                return;
            case 8:
                ((VideoPlayerView) this.target).invalidate();
                return;
            case 10:
                ((HandlerThread) this.target).quit();
                return;
            case 11:
                ((SessionController) this.target).update();
                return;
            case 12:
                ((SelectionState) this.target).selectedIndex = -1;
                return;
            case 13:
                ((SessionTask) this.target).execute();
                return;
            case 14:
                ((LoadTask) this.target).proceed();
                return;
            case 16:
                ((VideoRenderer) this.target).listener.notifyChanged();
                return;
            case 17:
                ((FrameScheduler) this.target).pendingCount--;
                return;
            case 18: {
                VsyncListener listener = (VsyncListener) this.target;
                // Posts the listener itself for the next vsync, so each run of this case schedules
                // one more callback.
                listener.choreographer.postVsyncCallback(listener);
                return;
            }
            case 19: {
                SurfaceHolderView surfaceView = (SurfaceHolderView) this.target;
                Surface surface = surfaceView.surface;
                // Every listener's player has its video output cleared before the surface is
                // released, so none keeps a released surface. This loop runs only when a surface
                // existed.
                if (surface != null) {
                    for (ComponentListener listener : (CopyOnWriteArrayList<ComponentListener>) surfaceView.surfaceListeners) {
                        listener.player.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceView.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // With both fields cleared, a second run finds nothing to detach or release.
                surfaceView.surfaceTexture = null;
                surfaceView.surface = null;
                return;
            }
            case 21: {
                PersistedQueue queue = (PersistedQueue) this.target;
                // Holds the deque's monitor for the whole snapshot and write. Each item is
                // followed by the separator, so items a and b with separator "," are stored as
                // "a,b," with a trailing separator, and an empty deque stores an empty string.
                // apply updates memory at once and writes to disk asynchronously.
                synchronized ((ArrayDeque) queue.items) {
                    SharedPreferences.Editor editor = ((SharedPreferences) queue.preferences).edit();
                    String key = (String) queue.key;
                    StringBuilder builder = new StringBuilder();
                    for (String item : (ArrayDeque<String>) queue.items) {
                        builder.append(item);
                        builder.append((String) queue.separator);
                    }
                    editor.putString(key, builder.toString()).apply();
                }
                return;
            }
            case 22: {
                W3.K_2 request = (W3.K_2) this.target;
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + request.a.getAction() + " finishing.");
                request.b.d(null);
                return;
            }
            case 24: {
                CommandQueue queue = (CommandQueue) this.target;
                ArrayList pending = queue.pending;
                // Runs commands in queue order and removes each only after its action returns. If
                // an action sets failure, it is still removed, but the loop stops and later
                // commands stay queued. If an action throws, the command stays at the head and the
                // exception leaves run.
                while (!pending.isEmpty() && queue.failure == null) {
                    ((QueuedCommand) pending.get(0)).action.run();
                    pending.remove(0);
                }
                return;
            }
            case 25: {
                d.k_2 executor = (d.k_2) this.target;
                Runnable runnable = executor.q;
                // q is cleared only after the runnable returns normally, so one that throws stays
                // in q.
                if (runnable != null) {
                    runnable.run();
                    executor.q = null;
                }
                return;
            }
            case 26:
                d.o_2.c((d.o_2) this.target);
                return;
            case 27: {
                LocalProvisioningSession session = (LocalProvisioningSession) this.target;
                try {
                    // accept gives up after 60 seconds with a SocketTimeoutException, which the
                    // outer catch turns into close("transport_failed").
                    session.server.setSoTimeout(60000);
                    Socket socket = session.server.accept();
                    Activity activity = session.activity;
                    try {
                        // Each read on the accepted socket blocks at most 10 seconds.
                        socket.setSoTimeout(10000);
                        // A connection that arrives once the session is closed or finished, or
                        // after expiresAtMs, gets an "expired" reply.
                        if (!session.closed && !session.finished && System.currentTimeMillis() <= session.expiresAtMs) {
                            InputStream inputStream = socket.getInputStream();
                            Charset charset = StandardCharsets.UTF_8;
                            InputStreamReader reader = new InputStreamReader(inputStream, charset);
                            // Only the first line is read, so the whole JSON request must come on
                            // one line. An empty stream becomes an empty body, and the JSONObject
                            // constructor throws on it, ending the session through the outer
                            // catch.
                            String line = new BufferedReader(reader).readLine();
                            String trimmed;
                            if (line != null) {
                                trimmed = StringsKt.trim((CharSequence) line).toString();
                            } else {
                                trimmed = null;
                            }
                            String body = trimmed == null ? "" : trimmed;
                            JSONObject request = new JSONObject(body);
                            // A mismatched id is answered with "wrong_session" and does not mark
                            // the session finished.
                            if (!Intrinsics.areEqual(request.optString("sessionId"), session.sessionId)) {
                                LocalProvisioningSession.sendFailure(socket, "wrong_session");
                            } else {
                                // Set before any decoding, so even if the key agreement or
                                // decryption below throws, a later run of this case answers
                                // "expired".
                                session.finished = true;
                                // Agree on a shared secret with the client's EC public key.
                                byte[] clientKeyBytes = Base64.decode(request.getString("clientPublicKey"), 0);
                                PublicKey clientKey = KeyFactory.getInstance("EC")
                                        .generatePublic(new X509EncodedKeySpec(clientKeyBytes));
                                KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                                agreement.init(session.keyPair.getPrivate());
                                agreement.doPhase(clientKey, true);
                                byte[] sharedSecret = agreement.generateSecret();
                                byte[] sessionIdBytes = session.sessionId.getBytes(charset);
                                // The key comes from deriveKeyMaterial over the ECDH secret, the
                                // session nonce and the session id bytes; the raw secret is zeroed
                                // right after.
                                byte[] key = MainActivity.deriveKeyMaterial(sharedSecret, session.nonce, sessionIdBytes);
                                Arrays.fill(sharedSecret, 0, sharedSecret.length, (byte) 0);
                                // The sealed payload is a 12-byte IV followed by the AES-GCM ciphertext.
                                byte[] sealed = Base64.decode(request.getString("sealedPayload"), 0);
                                // 28 bytes is the 12-byte IV plus the 16-byte GCM tag (128 bits),
                                // the least a sealed payload can hold, which is the case of an
                                // empty plaintext.
                                if (sealed.length < 28) {
                                    throw new IllegalArgumentException("sealed payload too short");
                                }
                                byte[] iv = Arrays.copyOfRange(sealed, 0, 12);
                                byte[] ciphertext = Arrays.copyOfRange(sealed, 12, sealed.length);
                                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
                                byte[] aad = session.sessionId.getBytes(charset);
                                // Binding the session id as associated data makes a payload sealed
                                // under another id fail the tag check, so doFinal throws
                                // AEADBadTagException.
                                cipher.updateAAD(aad);
                                byte[] plaintext = cipher.doFinal(ciphertext);
                                Arrays.fill(key, 0, 32, (byte) 0);
                                String json = new String(plaintext, charset);
                                JSONObject payload = new JSONObject(json);
                                Arrays.fill(plaintext, 0, plaintext.length, (byte) 0);
                                HashMap<String, Object> values = new HashMap<>();
                                Iterator<String> keys = payload.keys();
                                while (keys.hasNext()) {
                                    String name = keys.next();
                                    Object value = payload.opt(name);
                                    // JSONObject.NULL is stored as Java null, so explicit JSON
                                    // nulls reach the map as null values.
                                    if (Intrinsics.areEqual(value, JSONObject.NULL)) {
                                        value = null;
                                    }
                                    values.put(name, value);
                                }
                                // The import runs on the UI thread; wait for its outcome.
                                CountDownLatch latch = new CountDownLatch(1);
                                AtomicReference<Triple<String, String, String>> result = new AtomicReference<>(null);
                                activity.runOnUiThread(new TaskRunnable(activity, values, result, latch, 13));
                                // await returns false when 55 seconds pass without the latch being
                                // counted down.
                                boolean completed = latch.await(55000L, TimeUnit.MILLISECONDS);
                                Triple<String, String, String> outcome = result.get();
                                // A timeout or a null outcome replies
                                // failed/provider_import_timeout and closes with import_timeout.
                                // Otherwise the first two strings of the outcome go to the client
                                // and the third is the close reason.
                                if (completed && outcome != null) {
                                    session.sendResult(socket, request, session.sessionId, outcome.getFirst(), outcome.getSecond());
                                    session.close(outcome.getThird());
                                } else {
                                    session.sendResult(socket, request, session.sessionId, "failed", "provider_import_timeout");
                                    session.close("import_timeout");
                                }
                            }
                        } else {
                            LocalProvisioningSession.sendFailure(socket, "expired");
                        }
                    } catch (Throwable e) {
                        // closeFinally closes the socket and keeps e as the primary exception; e
                        // is then rethrown to the outer catch.
                        CloseableKt.closeFinally(socket, e);
                        throw e;
                    }
                    socket.close();
                } catch (Throwable e) {
                    // The warning is logged only while the session is still open, but
                    // close("transport_failed") is called either way.
                    if (!session.closed) {
                        Log.w("TV_CAST_ANDROID", "local provisioning session failed", e);
                    }
                    session.close("transport_failed");
                }
                return;
            }
            case 28: {
                View view = (View) this.target;
                view.requestFocus();
                int width = view.getWidth();
                int height = view.getHeight();
                // The rectangle is in the view's own coordinates, so it covers the whole view.
                // Passing true asks ancestors to scroll it into sight at once, without animation.
                view.requestRectangleOnScreen(new Rect(0, 0, width, height), true);
                return;
            }
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }

    public DispatchRunnable(Map.Entry entry, N3.a_2 event) {
        this.kind = 9;
        this.target = entry;
    }
}
