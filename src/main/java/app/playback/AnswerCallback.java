package app.playback;

import io.flutter.plugin.common.MethodChannel;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.functions.Function1;

/**
 * Kind 5 answers the store channel's isAvailable once the billing connection is up: true when the
 * set-up result code is 0. target is the call's Result, owner the StoreBillingHandler.
 */
public final class AnswerCallback implements Function1 {
    public final Object target;
    public final int kind;
    public final Object owner;

    public AnswerCallback(Object target, int kind, Object owner) {
        this.target = target;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 5:
                ((MethodChannel.Result) target).success(((BillingResult) value).a == 0);
                break;
            case 6:
                // Surface returned to detail (service, onResult): Dart hears of a successful return.
                if ((Boolean) value) {
                    ((com.elmelix.app.VodPlaybackService) target).emitStatus("surface-detail");
                }
                ((Function1) owner).invoke(value);
                break;
            default:
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
