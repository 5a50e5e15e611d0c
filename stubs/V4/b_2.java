// Stand-in for kotlin.ranges.IntProgressionIterator (R8 name); r is hasNext.
package V4;

import java.util.NoSuchElementException;
import kotlin.collections.IntIterator;

public final class b_2 extends IntIterator {
    private final int step;
    private final int finalElement;
    public boolean r;
    private int next;

    public b_2(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        this.r = step > 0 ? first <= last : first >= last;
        this.next = r ? first : last;
    }

    @Override
    public boolean hasNext() {
        return r;
    }

    @Override
    public int nextInt() {
        int value = next;
        if (value == finalElement) {
            if (!r) {
                throw new NoSuchElementException();
            }
            r = false;
        } else {
            next += step;
        }
        return value;
    }
}
