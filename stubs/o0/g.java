// Stand-in for the media3 util class obfuscated as o0.g: e = coerceAtLeast, p = the AudioManager.
package o0;

import android.content.Context;
import android.media.AudioManager;

public final class g {
    private g() {
    }

    public static float e(float value, float minimum) {
        return Math.max(value, minimum);
    }

    public static AudioManager p(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
