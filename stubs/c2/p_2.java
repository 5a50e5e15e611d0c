// Stand-in for Play Billing's alternative-billing client; the stand-in store behaves the same.
package c2;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class p_2 extends b_2 {
    public p_2(O0.h_2 pendingPurchases, Context context, PurchasesUpdatedListener listener, a_2 builder) {
        super(pendingPurchases, context, listener, builder);
    }

    public p_2(O0.h_2 pendingPurchases, Context context, a_2 builder) {
        super(pendingPurchases, context, builder);
    }
}
