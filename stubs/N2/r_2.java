// Stands in for Google Play services' main-thread check (the name DispatchRunnable uses).
package N2;

public final class r_2 {
    private r_2() {
    }

    public static void d() {
        ThreadChecks.checkMainThread();
    }
}
