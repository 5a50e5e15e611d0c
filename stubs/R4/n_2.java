// Stand-in for kotlin.jvm.internal.Ref.BooleanRef (R8 name): a shared mutable flag.
package R4;

public final class n_2 {
    /** element */
    public boolean p;

    @Override
    public String toString() {
        return String.valueOf(p);
    }
}
