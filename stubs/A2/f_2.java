// Stands in for the Cast sender framework's NotificationOptions.Builder; a() builds.
package A2;

public final class f_2 {
    public g a() {
        return new g();
    }
}
