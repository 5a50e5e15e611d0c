// Stand-in for Play Billing's purchase-query call: asks the store for owned purchases of a type.
package queries;

import billingclient.BillingConnection;

import com.android.billingclient.api.PurchasesResponseListener;

import java.util.concurrent.Callable;

public class PurchaseQuery implements Callable {
    public final BillingConnection client;
    public final PurchasesResponseListener listener;
    public final String productType;

    public PurchaseQuery(BillingConnection client, PurchasesResponseListener listener, String productType) {
        this.client = client;
        this.listener = listener;
        this.productType = productType;
    }

    @Override
    public Object call() {
        client.queryPurchases(productType, listener);
        return null;
    }
}
