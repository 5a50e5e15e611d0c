// Stand-in for kotlin.jvm.internal.Intrinsics under the name MainActivity imports; hands on to kotlin-stdlib.
package R4;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
