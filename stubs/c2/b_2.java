// Stand-in for Play Billing's BillingClient under its short name (the store is billingclient.BillingConnection):
// a = launchBillingFlow, n = isReady, c = startConnection, d = executor, e = main handler and
// static e = submit, r = timeout result, v = log.
package c2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import com.android.billingclient.api.BillingResult;

public class b_2 extends billingclient.BillingConnection {
    public final Handler e = mainHandler;

    public b_2(O0.h_2 pendingPurchases, Context context, PurchasesUpdatedListener listener, a_2 builder) {
        super(context, listener);
    }

    public b_2(O0.h_2 pendingPurchases, Context context, a_2 builder) {
        super(context, null);
    }

    public static Future e(Callable task, long timeoutMs, Runnable onTimeout, Handler handler, Executor executor) {
        return submit(task, timeoutMs, onTimeout, handler, executor);
    }

    public final BillingResult a(Activity activity, W3.r_2 flow) {
        return launchBillingFlow(activity, flow);
    }

    public final boolean n() {
        return isReady();
    }

    public final void c(BillingClientStateListener listener) {
        startConnection(listener);
    }

    public final Executor d() {
        return getExecutor();
    }

    public final BillingResult r() {
        return timeoutResult();
    }

    public final void v(int reason, int operation, BillingResult result) {
        log(reason, operation, result);
    }
}
