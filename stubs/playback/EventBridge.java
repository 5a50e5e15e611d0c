// Stand-in for kotlin.jvm.functions.Function1 under an invented name (the VOD status sink).
package playback;

import kotlin.jvm.functions.Function1;

public interface EventBridge extends Function1 {
}
