// Stand-in for Play services' OnCompleteListener (B = onComplete).
package o3;

public interface c_2 {
    void B(h_2 task);
}
