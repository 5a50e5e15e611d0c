// Stand-in for Guava's UnmodifiableListIterator under the name iterators.ListCursor.
package iterators;

import java.util.List;

public class ListCursor extends u3.a_2 {
    public ListCursor(List list, int index) {
        super(list, index);
    }
}
