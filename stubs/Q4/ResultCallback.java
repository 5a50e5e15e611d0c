// Stand-in for kotlin.jvm.functions.Function1 under an invented name.
package Q4;

import kotlin.jvm.functions.Function1;

public interface ResultCallback extends Function1 {
}
