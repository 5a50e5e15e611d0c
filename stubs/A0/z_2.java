// Stand-in for a media3 source error (obfuscated as A0.z_2) thrown by SampleStream.maybeThrowError.
package A0;

import java.io.IOException;

public class z_2 extends IOException {
    public z_2(String message) {
        super(message);
    }
}
