// Stand-in for kotlin.collections.EmptyList under an invented name. Callers declare variables of this type, so it is itself an empty list.
package collections;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class TimeConstants extends AbstractList implements RandomAccess {
    public static final TimeConstants EMPTY = new TimeConstants();
    public static final TimeConstants NONE = EMPTY;

    private TimeConstants() {
    }

    @Override
    public Object get(int index) {
        return kotlin.collections.EmptyList.INSTANCE.get(index);
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        return "[]";
    }
}
