/*
 * Takes an error text and a Boolean flag. If the callback's request is still the service's current
 * one, it clears the transitioning flag and reports the error through reportRuntimeError with
 * true. Callbacks belonging to replaced requests change nothing.
 */
package app.playback2;

import com.elmelix.app.VodPlaybackService;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RecoveryErrorAction implements Function2 {
    public final VodPlaybackService service;
    public final long requestId;

    public RecoveryErrorAction(VodPlaybackService service, long requestId) {
        this.service = service;
        this.requestId = requestId;
    }

    @Override
    public final Object invoke(Object errorArg, Object recoverableArg) {
        String recoveryError = (String) errorArg;
        ((Boolean) recoverableArg).booleanValue();
        Intrinsics.checkNotNullParameter(recoveryError, "recoveryError");
        VodPlaybackService service = this.service;
        if (service.isCurrentRequest(requestId)) {
            service.transitioning = false;
            service.reportRuntimeError(recoveryError, true, null);
        }
        return Unit.INSTANCE;
    }
}
