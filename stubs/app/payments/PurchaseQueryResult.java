// Stand-in for Play Billing's BillingResult (response code and debug message). The store stand-in
// makes com.android.billingclient.api.BillingResult, which also carries the member names
// billingclient.BillingOutcome and BillingResult use.
package app.payments;

public class PurchaseQueryResult {
    public final int code;
    public final String message;

    public PurchaseQueryResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
