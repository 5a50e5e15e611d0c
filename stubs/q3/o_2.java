// Stand-in for Play Integrity's StandardIntegrityTokenRequest (request hash, verdict opt-out).
package q3;

public final class o_2 {
    public final String requestHash;
    public final s3.k_2 verdictOptOut;

    public o_2(String requestHash, s3.k_2 verdictOptOut) {
        this.requestHash = requestHash;
        this.verdictOptOut = verdictOptOut;
    }
}
