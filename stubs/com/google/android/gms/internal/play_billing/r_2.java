// Stand-in for Play Billing's bundled immutable list: p = copyOf, q = the empty list.
package com.google.android.gms.internal.play_billing;

import java.util.Collection;

public class r_2 extends p_2 {
    public static final p_2 q = new v_2(new Object[0]);

    r_2(Object[] items) {
        super(items);
    }

    public static r_2 p(Collection items) {
        return new v_2(items.toArray());
    }
}
