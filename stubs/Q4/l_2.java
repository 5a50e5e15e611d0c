// Stand-in for kotlin.jvm.functions.Function1 (R8 name, invoke is a).
package Q4;

public interface l_2 extends G4.a_2 {
    @Override
    Object a(Object value);

    @Override
    default Object invoke(Object value) {
        return a(value);
    }
}
