// Stand-in for Guava's RegularImmutableList (obfuscated as u3.x0_2).
package u3;

public class x0_2 extends M_2 {
    public static final x0_2 t = new x0_2(new Object[0]);

    /** The size (obfuscated field name). */
    public final int s;

    public x0_2(Object[] items) {
        super(items);
        this.s = items.length;
    }
}
