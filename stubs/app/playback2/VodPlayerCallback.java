// Stand-in for kotlin.jvm.functions.Function0 under an invented name (VodClickListener's cast type).
package app.playback2;

import kotlin.jvm.functions.Function0;

public interface VodPlayerCallback extends Function0 {
}
