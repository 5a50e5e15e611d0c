// Stand-in for Play Billing's BillingResult under another name (responseCode).
package billingclient;

public class BillingOutcome extends app.payments.PurchaseQueryResult {
    public final int responseCode;

    public BillingOutcome(int code, String message) {
        super(code, message);
        this.responseCode = code;
    }
}
