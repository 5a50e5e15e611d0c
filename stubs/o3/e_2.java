// Stand-in for Play services' OnSuccessListener (c = onSuccess).
package o3;

public interface e_2 {
    void c(Object result);
}
