// Stand-in for Guava's ImmutableList (obfuscated as u3.M_2): a fixed list over an array.
package u3;

import java.util.AbstractList;
import java.util.Collection;

public abstract class M_2 extends AbstractList {
    final Object[] items;

    M_2(Object[] items) {
        this.items = items;
    }

    public static J_2 p() {
        return new J_2();
    }

    public static x0_2 of(Collection c) {
        return new x0_2(c.toArray());
    }

    @Override
    public Object get(int i) {
        return items[i];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public a_2 listIterator(int index) {
        return new a_2(this, index);
    }
}
