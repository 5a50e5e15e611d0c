// Stand-in for Play Billing's ProductDetailsParams.Builder (q = product details, r = offer token).
package Q0;

public final class d_2 {
    public c2.h_2 q;
    public String r;

    public d_2(int kind, boolean unused) {
    }
}
