// Stand-in for Play services' Task under its short name: e = isComplete, b = addOnSuccessListener,
// i = addOnFailureListener (on the main thread).
package o3;

import java.util.concurrent.Executor;

public final class n_2 extends h_2 {
    public final boolean e() {
        return isComplete();
    }

    public final n_2 b(Executor executor, e_2 listener) {
        addSuccessListener(executor, listener);
        return this;
    }

    public final n_2 i(d_2 listener) {
        addFailureListener(j_2.a, listener);
        return this;
    }
}
