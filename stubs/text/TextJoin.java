// Stand-in for a bundled string helper: concat(a, b) = a + b.
package text;

public final class TextJoin {
    private TextJoin() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
