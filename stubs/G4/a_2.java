// Stand-in for a Kotlin Function1 lambda type (R8-merged name, invoke is a); Q4.l_2 extends it.
package G4;

import kotlin.jvm.functions.Function1;

public interface a_2 extends Function1 {
    Object a(Object value);

    @Override
    default Object invoke(Object value) {
        return a(value);
    }
}
