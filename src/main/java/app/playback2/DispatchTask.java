package app.playback2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.elmelix.app.VodPlaybackService;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One Runnable type for many small deferred jobs. kind picks the branch in run(), and payload must
 * be the type that branch casts to, or run() throws ClassCastException.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public DispatchTask(f0.k_2 owner, f0.T_2 operation) {
        this.kind = 1;
        this.payload = owner;
    }

    public DispatchTask(u0.A_2 player, int unused) {
        this.kind = 10;
        this.payload = player;
    }

    public DispatchTask(u0.A_2 player, u0.X_2 message) {
        this.kind = 11;
        this.payload = message;
    }

    private static void runOperation(f0.k_2 owner) {
        R4.h_2.e(owner, "this$0");
        R4.h_2.e(null, "$operation");
        owner.a(null);
    }

    /**
     * Checked when the task runs, not when it was posted, so a service that became active again in
     * between keeps running.
     */
    private static void stopIfIdle(VodPlaybackService service) {
        if (!service.active) {
            Log.d("VodPlaybackService", "[VOD_G67N20] event=service-idle-stop");
            service.stopSelf();
        }
    }

    /**
     * Runs at most one queued task per pass. The compare-and-set lets only one pass run at a time,
     * and a pass that loses it does nothing.
     */
    private static void drainQueue(g4.h_2 taskQueue) {
        Executor executor = taskQueue.a;
        ConcurrentLinkedQueue<Runnable> queue = taskQueue.b;
        AtomicBoolean running = taskQueue.c;
        if (running.compareAndSet(false, true)) {
            try {
                Runnable runnable = queue.poll();
                if (runnable != null) {
                    runnable.run();
                }
            } finally {
                // The flag is cleared before the emptiness check, so tasks still queued get a
                // fresh pass on the executor instead of running on this thread.
                running.set(false);
                if (!queue.isEmpty()) {
                    executor.execute(new DispatchTask(2, taskQueue));
                }
            }
        }
    }

    private static void runPlatformCallback(io.flutter.plugin.platform.p_2 platform) {
        platform.g(false);
    }

    private static void prefetchFonts(j4.c_2 loader) {
        loader.b.e.prefetchDefaultFontManager();
    }

    private static void unregisterReceiver(N0.m_2 registration) {
        Context context = (Context) registration.q;
        context.unregisterReceiver((o0.a_2) registration.r);
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.payload;
        switch (kind) {
            case 0:
                stopIfIdle((VodPlaybackService) obj);
                return;
            case 1:
                runOperation((f0.k_2) obj);
                return;
            case 2:
                drainQueue((g4.h_2) obj);
                return;
            case 3:
                runPlatformCallback((io.flutter.plugin.platform.p_2) obj);
                return;
            case 4:
                prefetchFonts((j4.c_2) obj);
                return;
            case 5:
                unregisterReceiver((N0.m_2) obj);
                return;
            case 6:
                final o0.a_2 receiver = (o0.a_2) obj;
                if (receiver.c.p) {
                    receiver.a.p.i1(3, false);
                    return;
                }
                return;
            case 7:
                final o2.g target = (o2.g) obj;
                ((p2.g) target.d).f(new g2.b_2(4, target));
                return;
            case 8:
                final q0.p_2 observer = (q0.p_2) obj;
                final O0.f_2 listener = (O0.f_2) observer.a.get();
                if (listener != null) {
                    int networkType = observer.c.b();

                    O0.g meter = listener.a;
                    synchronized (meter) {
                        int previousType = meter.n;
                        // Acts only on the first report (previous type 0) or when meter.e is set,
                        // and only if the type changed or the country is still unresolved.
                        if ((previousType == 0 || meter.e) && (previousType != networkType || meter.o == null)) {
                            meter.n = networkType;
                            // For types 0, 1 and 8 only the type is recorded; the estimate and
                            // counters are left as they were.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (meter.o == null) {
                                    Context context = meter.a;
                                    String countryIso = q0.G_2.a;
                                    TelephonyManager telephonyManager = context != null ? (TelephonyManager) context.getSystemService("phone") : null;
                                    countryIso = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null;
                                    // An empty or unavailable network country falls back to the
                                    // default locale's country.
                                    meter.o = TextUtils.isEmpty(countryIso) ? W2.f_2.W(Locale.getDefault().getCountry()) : W2.f_2.W(countryIso);
                                }
                                meter.l = meter.a(networkType);
                                meter.d.getClass();
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                // Time since the last reset, e.g. h = 1000 and now = 3500 gives
                                // 2500 ms. It is reported as 0 while meter.g is 0.
                                int elapsedMs = (int) (elapsedRealtime - meter.h);
                                meter.b(meter.g > 0 ? elapsedMs : 0, meter.i, meter.l);
                                // Sampling restarts from now, so the next report covers only the
                                // new network.
                                meter.h = elapsedRealtime;
                                meter.i = 0L;
                                meter.k = 0L;
                                meter.j = 0L;
                                O0.t_2 percentile = meter.f;
                                percentile.a.clear();
                                percentile.c = -1;
                                percentile.d = 0;
                                percentile.e = 0;
                            }
                        }
                        break;
                    }
                }
                return;
            case 9:
                u0.t_2 player = (u0.t_2) obj;

                n.o_2 sessionHolder = player.D;
                Context context2 = player.f;
                String ignored = q0.G_2.a;
                int audioSessionId = o0.g.p(context2).generateAudioSessionId();
                // A result of -1 is stored as 0.
                if (audioSessionId == -1) {
                    audioSessionId = 0;
                }
                sessionHolder.f = Integer.valueOf(audioSessionId);
                Integer num = (Integer) sessionHolder.f;

                q0.C_2 handlerWrapper = (q0.C_2) sessionHolder.c;
                // Listeners are notified only while the handler's thread is alive; otherwise the
                // new id is stored without an update.
                if (handlerWrapper.a.getLooper().getThread().isAlive()) {
                    final q0.b_2 update = new q0.b_2(sessionHolder, num, 0);
                    handlerWrapper.c(update);
                    return;
                }
                return;
            case 10:
                v0.d_2 collector = ((u0.A_2) obj).L;
                collector.b0(collector.W(), 1034, new n0.n0_2(28));
                return;
            case 11:
                u0.X_2 message = (u0.X_2) obj;
                try {
                    // Takes the message's lock before delivery.
                    synchronized (message) {
                    }
                    try {
                        message.a.d(message.c, message.d);
                    } finally {
                        // In a finally block, so the message is marked even when delivery throws.
                        message.a(true);
                    }
                } catch (u0.j_2 e) {
                    // Only u0.j_2 is caught; it is logged and rethrown unchecked on this thread.
                    q0.a_2.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
                return;
            case 12:
                Activity activity = (Activity) obj;
                if (!activity.isFinishing()) {

                    Handler handler = v.d_2.g;
                    Method method = v.d_2.f;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // Reflection is tried only if v.d_2.e or v.d_2.d was found, and on API 26 and
                    // 27 only if the relaunch method was found too.
                    boolean needsRelaunch = sdkInt == 26 || sdkInt == 27;
                    if ((!needsRelaunch || method != null) && (v.d_2.e != null || v.d_2.d != null)) {
                        try {
                            Object token = v.d_2.c.get(activity);
                            if (token != null) {
                                Object activityThread = v.d_2.b.get(activity);
                                if (activityThread != null) {
                                    final Application application = activity.getApplication();
                                    final v.c_2 callbacks = new v.c_2(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post(new z3.u_2(callbacks, 26, token));
                                    try {
                                        if (needsRelaunch) {
                                            method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                        return;
                                    } finally {
                                        // Posted in a finally block, so the follow-up on the
                                        // registered callbacks is queued even when the relaunch
                                        // throws.
                                        handler.post(new z3.u_2(application, 27, callbacks));
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            // Falls back to a plain recreate below.
                        }
                    }
                    // Reached when a reflective handle is missing, the token or activity thread is
                    // null, or anything in the block above throws.
                    activity.recreate();
                    return;
                }
                return;
            case 13:
                v0.d_2 analytics = (v0.d_2) obj;

                analytics.b0(analytics.W(), 1028, new v0.b_2(15));
                analytics.u.d();
                return;
            case 14:
                G1.X_2 source = (G1.X_2) obj;
                source.g(-1, new v0.c_2(14));
                return;
            case 15:
                w0.F_2 sink = (w0.F_2) obj;
                // Once sink.a0 reaches 300000 the flag is raised and the count starts again from
                // 0.
                if (sink.a0 >= 300000L) {
                    ((w0.H_2) sink.n.q).h1 = true;
                    sink.a0 = 0L;
                }
                return;
            case 16:
                ((R0.f_2) obj).getClass();
                return;
            case 17:
                z0.d_2 session = (z0.d_2) obj;
                // session.r makes the release run once; a second task for the same session does
                // nothing.
                if (!session.r) {
                    z0.g manager = session.q;
                    if (manager != null) {
                        manager.c(session.p);
                    }
                    session.s.n.remove(session);
                    session.r = true;
                    return;
                }
                return;
            // Every kind above 17 treats payload as z0.b_2.
            default:
                ((z0.b_2) obj).c(null);
                return;
        }
    }
}
