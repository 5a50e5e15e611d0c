package w2;

import app.media.StoreBillingHandler;

import com.android.billingclient.api.BillingClientStateListener;

import java.util.ArrayList;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.functions.Function1;

/**
 * Kind 22 is the store billing connection listener that StoreBillingHandler.runWhenConnected
 * starts: once set-up ends, every queued callback runs with the set-up result, and a later call
 * may start a new connection.
 */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final int kind;
    public final Object target;

    public BillingConnectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        StoreBillingHandler store = (StoreBillingHandler) target;
        store.isConnecting = false;
        ArrayList pending = (ArrayList) store.pendingListeners;
        ArrayList callbacks = new ArrayList(pending);
        pending.clear();
        for (Object callback : callbacks) {
            ((Function1) callback).invoke(billingResult);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ((StoreBillingHandler) target).isConnecting = false;
    }
}
