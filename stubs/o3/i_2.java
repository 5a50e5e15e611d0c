// Stand-in for Play services' TaskCompletionSource under its short name: a = getTask(), b = setResult,
// a(Exception) = setException.
package o3;

public final class i_2 extends CompletionHandle {
    public final n_2 a = task;

    public final void b(Object value) {
        setResult(value);
    }

    public final void a(Exception failure) {
        setException(failure);
    }
}
