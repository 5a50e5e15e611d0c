// Stand-in for kotlin.Pair under an invented package; see F4.c_2.
package app.core;

public class Pair extends F4.c_2 {
    public Pair(Object first, Object second) {
        super(first, second);
    }
}
