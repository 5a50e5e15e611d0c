// Stand-in for kotlin.collections.EmptyList under an invented name; hands on to kotlin-stdlib.
package G4;

public final class EmptyList {
    public static final kotlin.collections.EmptyList INSTANCE = kotlin.collections.EmptyList.INSTANCE;

    private EmptyList() {
    }
}
