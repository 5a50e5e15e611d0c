// Stand-in for kotlin.jvm.internal.Intrinsics null checks under an invented name; hands on to kotlin-stdlib.
package checks;

public final class NullChecks {
    private NullChecks() {
    }

    /** checkNotNullParameter */
    public static void checkParameter(Object value, String paramName) {
        R4.h_2.e(value, paramName);
    }

    /** checkNotNullExpressionValue */
    public static void checkValue(Object value, String expression) {
        R4.h_2.d(value, expression);
    }
}
