// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl (R8 name, invokeSuspend is k); hands on to kotlin-stdlib.
package K4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl implements I4.d_2 {
    public c_2(Continuation completion) {
        super(completion);
    }

    public abstract Object k(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return k(result);
    }
}
