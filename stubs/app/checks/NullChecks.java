// Stand-in for kotlin.jvm.internal.Intrinsics.checkNotNullParameter under an invented name.
package app.checks;

public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(Object value, String paramName) {
        R4.h_2.e(value, paramName);
    }
}
