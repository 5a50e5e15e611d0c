// Stand-in for kotlin.Pair under an invented name; see F4.c_2.
package tuples;

public class KeyValue extends F4.c_2 {
    public KeyValue(Object first, Object second) {
        super(first, second);
    }
}
