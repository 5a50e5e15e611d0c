// Stand-in for Play Billing's purchase-query call under its short name.
package Z2;

import com.android.billingclient.api.PurchasesResponseListener;

public final class a_2 extends queries.PurchaseQuery {
    public a_2(c2.b_2 client, PurchasesResponseListener listener, String productType) {
        super(client, listener, productType);
    }
}
