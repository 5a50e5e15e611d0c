// Stand-in for kotlin.collections.EmptyList (R8 name); hands on to kotlin-stdlib.
package G4;

public final class r_2 {
    public static final kotlin.collections.EmptyList p = kotlin.collections.EmptyList.INSTANCE;

    private r_2() {
    }
}
