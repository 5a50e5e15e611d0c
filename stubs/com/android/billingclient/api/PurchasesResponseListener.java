// Stand-in for Play Billing's PurchasesResponseListener (the answer to a purchase query).
package com.android.billingclient.api;

import app.payments.PurchaseQueryResult;

import java.util.List;

public interface PurchasesResponseListener {
    void onPurchasesResult(PurchaseQueryResult result, List purchases);
}
