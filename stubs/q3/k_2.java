// Stand-in for Play Integrity's StandardIntegrityToken (a = token()).
package q3;

public final class k_2 {
    public final String a;

    public k_2(String token) {
        this.a = token;
    }
}
