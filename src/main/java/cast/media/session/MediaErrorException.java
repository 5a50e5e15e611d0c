/*
 * Checked exception carrying a MediaError, which a catcher reads back from the public mediaError
 * field.
 */
package cast.media.session;

import com.google.android.gms.cast.MediaError;

/** An exception wrapping a MediaError. */
public final class MediaErrorException extends Exception {

    public final MediaError mediaError;

    public MediaErrorException(MediaError mediaError) {
        this.mediaError = mediaError;
    }
}
