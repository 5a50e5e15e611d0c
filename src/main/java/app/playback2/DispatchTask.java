/*
 * Runs a deferred action chosen by an integer kind code on a boxed payload, for posting to a
 * Handler or Executor as a Runnable. Only kind 0 is handled: it treats the payload as a
 * VodPlaybackService and stops that service when it is not active.
 */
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

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Checks the service's active flag at run time rather than when the task was built, so a
     * service that became active again in the meantime keeps running.
     */
    private static void stopIfIdle(VodPlaybackService service) {
        if (!service.active) {
            Log.d("VodPlaybackService", "[VOD_G67N20] event=service-idle-stop");
            service.stopSelf();
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        // Kinds other than 0 fall through and do nothing, and the payload cast only happens inside
        // case 0.
        switch (kind) {
            case 0:
                stopIfIdle((VodPlaybackService) payload);
                return;
        }
    }
}
