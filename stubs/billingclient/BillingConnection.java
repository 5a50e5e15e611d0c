// Stand-in for Play Billing's BillingClient: a store that connects, knows each product the app
// asks for as a subscription with one offer, and answers UNPAID: no purchase is owned and every
// purchase flow ends without a purchase (USER_CANCELED).
// The static `paid` switch is package-private ON PURPOSE: only test code placed in package
// billingclient (under src/test) may flip it; then flows end with a purchase the store keeps as
// owned. No program code may set it. c2.b_2 / c2.p_2 carry the short names callers use.
package billingclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

import com.android.billingclient.api.BillingResult;

public class BillingConnection {
    /** Test-only: see the file comment. */
    static boolean paid;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final PurchasesUpdatedListener purchasesListener;
    public final List<Purchase> owned = new ArrayList<>();
    private boolean ready;
    private int orders;

    public BillingConnection(Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResult.OK, ""));
        });
    }

    public Executor getExecutor() {
        return mainHandler::post;
    }

    /** Runs task on executor; onTimeout runs on handler instead if the task has not run by then. */
    public static Future submit(Callable task, long timeoutMs, Runnable onTimeout, Handler handler, Executor executor) {
        FutureTask future = new FutureTask(task);
        Runnable timeout = () -> {
            if (future.cancel(false)) {
                onTimeout.run();
            }
        };
        try {
            executor.execute(() -> {
                handler.removeCallbacks(timeout);
                future.run();
            });
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(timeout, timeoutMs);
        return future;
    }

    public BillingResult timeoutResult() {
        return new BillingResult(BillingResult.SERVICE_TIMEOUT, "Timeout communicating with service.");
    }

    public void log(int reason, int operation, BillingOutcome result) {
        Log.d("BillingClient", "operation " + operation + " reason " + reason + " code " + result.responseCode);
    }

    /** products: the QueryParams (a list of ProductQuery). */
    public void queryProducts(List products, ProductDetailsResponseListener listener) {
        List details = new ArrayList();
        for (Object product : products) {
            ProductQuery query = (ProductQuery) product;
            details.add(new c2.h_2(query.productId, query.productType, context.getPackageName()));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(
                new BillingResult(ready ? BillingResult.OK : BillingResult.SERVICE_DISCONNECTED, ""), details));
    }

    /** Answers a purchase query of the given type with the purchases the store holds as owned. */
    public void queryPurchases(String productType, PurchasesResponseListener listener) {
        listener.onPurchasesResult(new BillingResult(BillingResult.OK, ""), new ArrayList(owned));
    }

    public BillingResult launchBillingFlow(Activity activity, W3.r_2 flow) {
        if (!ready) {
            return new BillingResult(BillingResult.SERVICE_DISCONNECTED, "Billing service is not connected.");
        }
        String productId = ((c2.c_2) flow.d.get(0)).a.c;
        for (Purchase purchase : owned) {
            if (purchase.a().contains(productId)) {
                return new BillingResult(BillingResult.ITEM_ALREADY_OWNED, "Item is already owned.");
            }
        }
        if (!paid) {
            mainHandler.post(() -> purchasesListener.onPurchasesUpdated(
                    new BillingResult(BillingResult.USER_CANCELED, "User canceled the purchase."), null));
            return new BillingResult(BillingResult.OK, "");
        }
        Purchase purchase = newPurchase(productId, flow.b);
        owned.add(purchase);
        List purchases = new ArrayList();
        purchases.add(purchase);
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(BillingResult.OK, ""), purchases));
        return new BillingResult(BillingResult.OK, "");
    }

    private Purchase newPurchase(String productId, String accountId) {
        orders++;
        try {
            return new Purchase(new JSONObject()
                    .put("orderId", "GPA.TEST-" + orders)
                    .put("packageName", context.getPackageName())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseToken", "token-" + productId + "-" + orders)
                    .put("obfuscatedAccountId", accountId)
                    .put("purchaseState", Purchase.PURCHASED));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
