// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams (a = product details).
package c2;

public final class c_2 {
    public final h_2 a;
    public final String offerToken;

    public c_2(Q0.d_2 builder) {
        this.a = builder.q;
        this.offerToken = builder.r;
    }
}
