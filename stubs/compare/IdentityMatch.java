// Stands in for Google Play services' JSON comparison helper: two values match when both are null
// or they print the same.
package compare;

public final class IdentityMatch {
    private IdentityMatch() {
    }

    public static boolean same(Object first, Object second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.toString().equals(second.toString());
    }
}
