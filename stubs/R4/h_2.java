// Stand-in for kotlin.jvm.internal.Intrinsics (R8 name); hands on to kotlin-stdlib.
package R4;

import kotlin.jvm.internal.Intrinsics;

public final class h_2 {
    private h_2() {
    }

    /** areEqual */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNullExpressionValue */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullParameter; thrown here so the message names the parameter, not this class. */
    public static void e(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    /** throwUninitializedPropertyAccessException */
    public static void i(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
