// Stand-in for Play Billing's PurchasesUpdatedListener: told how each purchase flow ended.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(c2.d_2 result, List purchases);
}
