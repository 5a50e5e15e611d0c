// Stand-in for Play services' TaskCompletionSource under another name (fail = setException).
package o3;

public class CompletionHandle extends tasks.CompletionSource {
    public final void fail(Exception failure) {
        setException(failure);
    }
}
