// Stand-in for Guava's ImmutableList.Builder (obfuscated as u3.J_2): c = add, f = build.
package u3;

import java.util.ArrayList;

public final class J_2 {
    private final ArrayList list = new ArrayList();

    public J_2 c(Object item) {
        list.add(item);
        return this;
    }

    public x0_2 f() {
        return new x0_2(list.toArray());
    }
}
