// Stand-in for kotlin.jvm.internal.FunctionReferenceImpl (R8 name); hands on to kotlin-stdlib.
package R4;

import kotlin.jvm.internal.FunctionReferenceImpl;

public class f_2 extends FunctionReferenceImpl {
    public f_2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
