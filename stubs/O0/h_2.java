// Stand-in for Play Billing's small parameter objects: kind 14 = PendingPurchasesParams (one-time
// products enabled), kind 13 = the default SubscriptionUpdateParams.
package O0;

public final class h_2 {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }
}
