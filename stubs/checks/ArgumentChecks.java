// Stand-in for kotlin.jvm.internal.Intrinsics.checkNotNullParameter under an invented name.
package checks;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void requireArgument(Object value, String paramName) {
        R4.h_2.e(value, paramName);
    }
}
