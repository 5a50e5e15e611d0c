// Stand-in for kotlin.ranges.IntProgression (R8 name); its iterator keeps hasNext readable.
package V4;

import kotlin.ranges.IntProgression;

public class c_2 extends IntProgression {
    public c_2(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    @Override
    public b_2 iterator() {
        return new b_2(getFirst(), getLast(), getStep());
    }
}
