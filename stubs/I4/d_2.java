// Stand-in for kotlin.coroutines.Continuation (R8 name).
package I4;

import kotlin.coroutines.Continuation;

public interface d_2 extends Continuation<Object> {
}
