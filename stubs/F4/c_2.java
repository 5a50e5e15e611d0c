// Stand-in for kotlin.Pair (R8 name). kotlin.Pair is final, so this is a holder that the map builders read.
package F4;

import kotlin.Pair;

public class c_2 {
    public final Object first;
    public final Object second;

    public c_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Pair toPair() {
        return new Pair(first, second);
    }

    @Override
    public String toString() {
        return toPair().toString();
    }
}
