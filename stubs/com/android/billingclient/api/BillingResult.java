// Stand-in for Play Billing's BillingResult: a = getResponseCode(), c = getDebugMessage().
package com.android.billingclient.api;

public final class BillingResult extends billingclient.BillingOutcome {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int SERVICE_TIMEOUT = -3;

    public final int a;
    public final String c;

    public BillingResult(int code, String message) {
        super(code, message);
        this.a = code;
        this.c = message;
    }

    public static BillingResult.Builder newBuilder() {
        return new BillingResult.Builder();
    }

    /** Stand-in for Play Billing's BillingResult.Builder: b = response code, a = debug message. */
    public static final class Builder {
        public int b;
        public String a = "";

        public BillingResult build() {
            return new BillingResult(b, a);
        }
    }
}
