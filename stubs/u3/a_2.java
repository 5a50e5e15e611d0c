// Stand-in for Guava's UnmodifiableListIterator (obfuscated as u3.a_2).
package u3;

import java.util.List;
import java.util.ListIterator;

public class a_2 implements ListIterator {
    private final List list;
    private int index;

    public a_2(List list, int index) {
        this.list = list;
        this.index = index;
    }

    public boolean hasNext() { return index < list.size(); }
    /**
     * Past either end, next and previous here pass on list.get's exception, whereas Guava throws
     * NoSuchElementException.
     */
    public Object next() { return list.get(index++); }
    public boolean hasPrevious() { return index > 0; }
    public Object previous() { return list.get(--index); }
    public int nextIndex() { return index; }
    public int previousIndex() { return index - 1; }
    public void remove() { throw new UnsupportedOperationException(); }
    public void set(Object o) { throw new UnsupportedOperationException(); }
    public void add(Object o) { throw new UnsupportedOperationException(); }
}
