// Stand-in for Play Billing's BillingResult.Builder: b = response code, a = debug message, a() = build().
package S0;

public final class a_2 {
    public int b;
    public String a = "";

    public c2.d_2 a() {
        return new c2.d_2(b, a);
    }
}
