/*
 * Forwards an OpenResult to VodPlaybackService.completeStart for the captured request key. Both
 * mode branches make the same call, so mode does not change the outcome.
 */
package app.playback2;

import com.elmelix.app.VodPlaybackService;

public final class VodResultCallback implements Q4.l_2 {
    public final int mode;
    public final VodPlaybackService service;
    public final long requestKey;

    public VodResultCallback(VodPlaybackService service, long requestKey, int mode) {
        this.mode = mode;
        this.service = service;
        this.requestKey = requestKey;
    }

    @Override
    public final Object a(Object input) {
        int mode = this.mode;
        long requestKey = this.requestKey;
        VodPlaybackService service = this.service;
        // The input is cast directly, so anything other than an OpenResult fails with
        // ClassCastException.
        OpenResult result = (OpenResult) input;
        switch (mode) {
            case 0: {
                service.completeStart(requestKey, result);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                service.completeStart(requestKey, result);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
