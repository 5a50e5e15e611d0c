// Stand-in for Play Billing's BillingResult (response code and debug message). The store stand-in
// makes c2.d_2, which also carries the names billingclient.BillingOutcome and c2.d_2 use.
package app.payments;

public class PurchaseQueryResult {
    public final int code;
    public final String message;

    public PurchaseQueryResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
