// Stand-in for the collector of kotlinx.coroutines.flow first() (R8 name): keeps the first value and aborts the flow.
package T1;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class a_2 implements c5.e_2, FlowCollector {
    public final Ref.ObjectRef result;

    public a_2(Ref.ObjectRef result) {
        this.result = result;
    }

    @Override
    public Object g(Object value, I4.d_2 continuation) {
        result.element = value;
        throw new AbortFlowException(this);
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return g(value, null);
    }
}
