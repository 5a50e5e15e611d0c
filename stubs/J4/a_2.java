// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons (R8 name); hands on to kotlin-stdlib.
package J4;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class a_2 {
    public static final CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    private a_2() {
    }
}
