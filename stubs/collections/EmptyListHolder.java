// Stand-in for kotlin.collections.EmptyList under an invented name; hands on to kotlin-stdlib.
package collections;

public final class EmptyListHolder {
    public static final kotlin.collections.EmptyList INSTANCE = kotlin.collections.EmptyList.INSTANCE;

    private EmptyListHolder() {
    }
}
