// Stand-in for Play Billing's BillingClientStateListener (connection set-up and loss).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(c2.d_2 result);

    void onBillingServiceDisconnected();
}
