// Stand-in for kotlin.jvm.functions.Function0 (R8 name, invoke is b).
package Q4;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0 {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}
