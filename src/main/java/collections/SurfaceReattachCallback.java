package collections;

import com.elmelix.app.VodPlaybackService;

/** Kind 5: the VOD surface was re-attached to a new MainActivity host; Dart hears of it when it worked. */
public final class SurfaceReattachCallback implements Q4.l_2 {
    public final int kind;
    public final Object target;

    public SurfaceReattachCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object a(Object value) {
        switch (kind) {
            case 5: {
                VodPlaybackService service = (VodPlaybackService) target;
                if ((Boolean) value && service.active) {
                    service.emitStatus("surface-reattached");
                }
                return kotlin.Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("SurfaceReattachCallback kind " + kind);
        }
    }
}
