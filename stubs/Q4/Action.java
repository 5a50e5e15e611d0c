// Stand-in for kotlin.jvm.functions.Function0 under an invented name.
package Q4;

import kotlin.jvm.functions.Function0;

public interface Action extends Function0 {
}
