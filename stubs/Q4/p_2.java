// Stand-in for kotlin.jvm.functions.Function2 (R8 name, invoke is f; also called as fail and report).
package Q4;

import kotlin.jvm.functions.Function2;

public interface p_2 extends Function2 {
    Object f(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return f(first, second);
    }

    default Object fail(Object first, Object second) {
        return f(first, second);
    }

    default Object report(Object first, Object second) {
        return f(first, second);
    }
}
