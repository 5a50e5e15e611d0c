// Stand-in for Play Integrity's PrepareIntegrityTokenRequest.
package integrity;

public final class PrepareRequest {
    public final long cloudProjectNumber;

    public PrepareRequest(long cloudProjectNumber) {
        this.cloudProjectNumber = cloudProjectNumber;
    }
}
