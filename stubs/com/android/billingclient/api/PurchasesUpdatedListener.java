// Stand-in for Play Billing's PurchasesUpdatedListener: told how each purchase flow ended.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List purchases);
}
