// Stand-in for Play Billing's BillingResult under its short name: a = getResponseCode(),
// c = getDebugMessage(), static a() = newBuilder().
package c2;

public final class d_2 extends billingclient.BillingOutcome {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int SERVICE_TIMEOUT = -3;

    public final int a;
    public final String c;

    public d_2(int code, String message) {
        super(code, message);
        this.a = code;
        this.c = message;
    }

    public static S0.a_2 a() {
        return new S0.a_2();
    }
}
