// Stand-in for Play Billing's bundled array-backed immutable list; t is the empty one.
package com.google.android.gms.internal.play_billing;

public final class v_2 extends r_2 {
    public static final v_2 t = new v_2(new Object[0]);

    v_2(Object[] items) {
        super(items);
    }
}
