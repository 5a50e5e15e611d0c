// Stand-in for kotlin.Unit under an invented name; hands on to kotlin-stdlib.
package core;

public final class VoidResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private VoidResult() {
    }
}
