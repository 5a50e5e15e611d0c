// Stand-in for Play services' Task under its short name: f = isSuccessful, d = getResult, c = getException.
package o3;

public class h_2 extends tasks.TaskResult {
    public final boolean f() {
        return isSuccessful();
    }

    public final Object d() {
        return getResult();
    }

    public final Exception c() {
        return getException();
    }
}
