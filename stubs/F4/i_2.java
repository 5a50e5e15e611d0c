// Stand-in for kotlin.Unit (R8 name): its own singleton, since kotlin.Unit is final.
package F4;

public final class i_2 {
    public static final i_2 a = new i_2();

    private i_2() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
