package cast.media.session;

import com.google.android.gms.internal.cast_tv.o1;

import model.RequestData;

/**
 * Message request data.
 */
public interface MediaRequest extends RequestData {

    /** Returns the status. */
    o1 getStatus();
}
