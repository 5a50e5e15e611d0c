// Stand-in for Play Billing's BillingClient.Builder: c = purchases listener, a = pending-purchases
// params, a() = whether alternative billing was asked for (never, here).
package c2;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class a_2 {
    public final Context context;
    public PurchasesUpdatedListener c;
    public O0.h_2 a;

    public a_2(Context context) {
        this.context = context;
    }

    public boolean a() {
        return false;
    }
}
