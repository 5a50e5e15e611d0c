// Stand-in for the stdlib asSequence() objects (R8-merged): kind 0 wraps an array, kind 1 an Iterable.
package G4;

import java.util.Iterator;
import kotlin.collections.ArraysKt;

public class ArraySequence implements X4.Sequence {
    public final int kind;
    public final Object items;

    public ArraySequence(int kind, Object items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Iterator iterator() {
        return kind == 0 ? ArraysKt.asList((Object[]) items).iterator() : ((Iterable) items).iterator();
    }
}
