// Stand-in for Play Billing's ProductDetails offer details (a = offer token).
package c2;

public final class g {
    public final String a;

    public g(String offerToken) {
        this.a = offerToken;
    }
}
