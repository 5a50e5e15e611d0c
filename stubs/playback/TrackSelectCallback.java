// Stand-in for kotlin.jvm.functions.Function1 under an invented name (the audio-track selection reply).
package playback;

import kotlin.jvm.functions.Function1;

public interface TrackSelectCallback extends Function1 {
}
