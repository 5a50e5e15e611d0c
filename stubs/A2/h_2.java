// Stands in for the Cast sender SDK's RemoteMediaClient.Listener: b() metadata updated,
// e() status updated.
package A2;

public abstract class h_2 {
    public void b() {
    }

    public void e() {
    }
}
