/*
 * Runs one deferred action chosen by kind, casting owner, arg and extra to the types that kind
 * expects. Kinds 0 and 1 fail playback on a timeout, 8 installs an update APK and 13 starts voice
 * search. Kind 9 hands playback to a Cast session and 12 recovers the VOD service after a fatal
 * error. Any other kind returns without doing anything.
 */
package app.billing;

import io.flutter.plugin.common.MethodChannel.Result;
import java.util.concurrent.TimeoutException;

import app.bridge.TypedDelegate;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * A Runnable whose fields mean what its kind says. 0: replacement timeout (controller, request,
 * replacement kind). 1: first-frame wait timeout (controller, wait, delegate).
 */
public final class DispatchTask implements Runnable {
    public final Object owner;
    public final Object arg;
    public final Object extra;
    public final int kind;

    public DispatchTask(Object owner, Object arg, Object extra, int kind) {
        this.owner = owner;
        this.arg = arg;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // extra is used only in the message text; a replacement kind of 2 yields
                // "Media-source replacement 2 timed out".
                PlaybackRequest request = (PlaybackRequest) arg;
                ((AbstractPlayerController) owner).onPlaybackFailed(request,
                        new TimeoutException("Media-source replacement " + extra + " timed out"));
                return;
            }
            case 1: {
                AbstractPlayerController controller = (AbstractPlayerController) owner;
                FirstFrameWait wait = (FirstFrameWait) arg;
                // Only the wait this timeout was armed for is failed.
                if (controller.firstFrameWait != wait) {
                    return;
                }
                // Clearing the wait before reporting means a later player error finds no wait and
                // does not answer Dart a second time.
                controller.firstFrameWait = null;
                ((TypedDelegate) extra).reportPlaybackFailure(
                        new TimeoutException("No video frame was presented in time"),
                        AbstractPlayerController.elapsedMsSince(wait.startNanos));
                return;
            }
            case 8: {
                // Installs the downloaded and verified update APK (updater, file, Flutter result)
                // through a PackageInstaller session; Android then asks the user to confirm.
                app.playback2.AppUpdater updater = (app.playback2.AppUpdater) owner;
                java.io.File apk = (java.io.File) arg;
                Result result = (Result) extra;
                android.app.Activity activity = updater.activity;
                try {
                    android.content.pm.PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
                    // The session id also serves as the PendingIntent request code below, so each
                    // session gets its own broadcast.
                    int sessionId = installer.createSession(new android.content.pm.PackageInstaller.SessionParams(
                            android.content.pm.PackageInstaller.SessionParams.MODE_FULL_INSTALL));
                    try (android.content.pm.PackageInstaller.Session session = installer.openSession(sessionId)) {
                        try (java.io.InputStream in = new java.io.FileInputStream(apk);
                                java.io.OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                            byte[] buffer = new byte[8192];
                            int read;
                            // Copies in 8 KB chunks until read returns -1; fsync then flushes the
                            // written bytes before the session is committed.
                            while ((read = in.read(buffer)) > 0) {
                                out.write(buffer, 0, read);
                            }
                            session.fsync(out);
                        }
                        // The action is prefixed with the package name, so it is specific to this
                        // app.
                        String action = activity.getPackageName() + ".DIRECT_UPDATE_STATUS";
                        android.content.IntentFilter filter = new android.content.IntentFilter(action);
                        // RECEIVER_NOT_EXPORTED exists from API 33, and it keeps other apps from
                        // sending this action to the receiver; older versions use the two-argument
                        // form.
                        if (android.os.Build.VERSION.SDK_INT >= 33) {
                            activity.getApplicationContext().registerReceiver(new app.playback2.InstallStatusReceiver(), filter,
                                    android.content.Context.RECEIVER_NOT_EXPORTED);
                        } else {
                            activity.getApplicationContext().registerReceiver(new app.playback2.InstallStatusReceiver(), filter);
                        }
                        // setPackage makes the status broadcast explicit to this app.
                        android.content.Intent status = new android.content.Intent(action).setPackage(activity.getPackageName());
                        // Mutable, so that the installer can add its status extras.
                        session.commit(android.app.PendingIntent.getBroadcast(activity, sessionId, status,
                                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_MUTABLE).getIntentSender());
                    }
                    // success means the session was committed, not that the install finished; the
                    // outcome is broadcast later to the registered InstallStatusReceiver.
                    result.success(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("status", "installing")));
                } catch (Throwable error) {
                    android.util.Log.e("IPTV_DIRECT_UPDATE", "Direct APK install failed", error);
                    // Any failure in creating, writing or committing the session is logged and
                    // passed to DispatchRunnable kind 15 with the result and the error.
                    new app.player.DispatchRunnable(result, 15, error).run();
                }
                return;
            }
            case 13: {
                // Starts a voice search session (bridge, request, Flutter result) once the
                // microphone permission is granted; otherwise asks for it (answered in
                // MainActivity.onRequestPermissionsResult, request 7401) and keeps the request.
                app.playback2.VoiceSearchBridge bridge = (app.playback2.VoiceSearchBridge) owner;
                app.playback2.StartRequest request = (app.playback2.StartRequest) arg;
                if (bridge.activity.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO)
                        == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    bridge.startSession(request);
                } else {
                    bridge.pendingRequest = request;
                    bridge.activity.requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, 7401);
                }
                ((Result) extra).success(kotlin.collections.MapsKt.mapOf(
                        new kotlin.Pair("started", Boolean.TRUE), new kotlin.Pair("requestId", request.requestId)));
                return;
            }
            case 9: {
                // Replaces the TV's playback (activity, Flutter result, source) through the
                // current Cast session; without a connected session the replacement fails.
                com.elmelix.app.MainActivity activity = (com.elmelix.app.MainActivity) owner;
                // One CastResultCallback answers the Flutter result on both the missing-session
                // path and the handoff path.
                app.playback2.CastResultCallback callback = new app.playback2.CastResultCallback(
                        (Result) arg, activity, 0);
                CastSession session;
                // Any throw while getting the shared context, attaching the listener or reading
                // the session counts as no session.
                try {
                    CastContext context = CastContext.getSharedInstance(activity);
                    activity.attachCastListener(context);
                    session = context.sessionManager.getCurrentCastSession();
                } catch (Throwable error) {
                    session = null;
                }
                if (session == null || !session.isConnected()) {
                    // Reports failure through the callback as false with a null message.
                    callback.invoke(Boolean.FALSE, null);
                    return;
                }
                activity.startHandoff(session, (app.playback2.MobileCastSource) extra, callback);
                return;
            }
            case 12: {
                // Runtime fatal-error recovery of the VOD service (service, error, candidate). A
                // stopped or replaced session only clears the transition flag set when posted.
                com.elmelix.app.VodPlaybackService service = (com.elmelix.app.VodPlaybackService) owner;
                app.playback2.Candidate candidate = (app.playback2.Candidate) extra;
                // The generation read here is checked and then carried into the surface callback
                // along with the candidate and position.
                long request = service.operationGeneration;
                if (!service.isCurrentRequest(request) || service.player == null) {
                    service.transitioning = false;
                    return;
                }
                // A negative current position is clamped to 0 before it is logged and used for
                // recovery.
                long positionMs = Math.max(0L, service.player.getCurrentPosition());
                android.util.Log.w("VodPlaybackService", "[VOD_G67N20] event=runtime-fatal-recovery-start item=" + service.itemId
                        + " candidate=" + candidate.label + " positionMs=" + positionMs + " error=" + ((Throwable) arg).getMessage());
                // On this path transitioning is left as it was; only the early return above clears
                // it.
                service.recoverFatalPlayer(new app.playback2.VodSurfaceCallback(service, request, candidate, positionMs, 1));
                return;
            }
        }
    }
}
