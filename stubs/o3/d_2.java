// Stand-in for Play services' OnFailureListener (D = onFailure).
package o3;

public interface d_2 {
    void D(Exception exception);
}
