// Stand-in for the Play services-bundled helper class that holds the VOD status sink: statusBridge is
// set by the app's engine set-up and read by VodPlaybackService; checkState is o0_2.w.
package com.google.android.gms.internal.play_billing;

import kotlin.jvm.functions.Function1;

public final class RuntimeHooks extends o0_2 {
    public static Function1 statusBridge;

    public static void checkState(boolean expression) {
        w(expression);
    }
}
