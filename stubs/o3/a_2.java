// Stand-in for Play services' tasks Continuation (h = then).
package o3;

public interface a_2 {
    Object h(h_2 task);
}
