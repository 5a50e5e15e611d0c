package b2;

import app.playback2.CastMediaSessionController;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Builds the Cast Connect media-session controller of an activity on first use.
 */
public final class SessionSupplier implements Function0 {
    public final Context context;
    public final int kind;

    public SessionSupplier(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new CastMediaSessionController(context);
    }
}
