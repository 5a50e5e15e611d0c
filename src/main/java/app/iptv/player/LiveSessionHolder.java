package app.iptv.player;

import app.billing.DispatchingCallback;
import app.billing.TelemetryProvider;

public final class LiveSessionHolder {

    /**
     * Taken from TelemetryProvider once, when the holder is built.
     */
    public final p4.l_2 telemetry;

    public final DispatchingCallback sink;

    public LiveSessionHolder(DispatchingCallback sink) {
        this.telemetry = TelemetryProvider.get();
        this.sink = sink;
    }
}
