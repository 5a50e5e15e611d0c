// Stand-in for Play Billing's BillingClientStateListener (connection set-up and loss).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
