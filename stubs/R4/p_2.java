// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (R8 name): a shared mutable reference.
package R4;

public final class p_2 {
    /** element */
    public Object p;

    @Override
    public String toString() {
        return String.valueOf(p);
    }
}
