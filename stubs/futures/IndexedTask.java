// Stand-in for Play Billing's timeout task: kind 15 answers a purchase query that timed out with
// a timeout result and no purchases.
package futures;

import billingclient.BillingConnection;

import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;

public class IndexedTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object target;

    public IndexedTask(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 15) {
            BillingConnection client = (BillingConnection) owner;
            ((PurchasesResponseListener) target).onPurchasesResult(client.timeoutResult(), new ArrayList());
        }
    }
}
