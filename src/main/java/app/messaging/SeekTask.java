package app.messaging;

import callbacks.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Opcode 0 stores positionMs under the global heartbeat key. Any other opcode sends a seek to a
 * player client.
 */
public final class SeekTask implements ResultCallback {
    public final int opcode;
    public final long positionMs;

    public SeekTask(int opcode, long positionMs) {
        this.opcode = opcode;
        this.positionMs = positionMs;
    }

    @Override // callbacks.ResultCallback
    public final Object apply(Object target) {
        long position = this.positionMs;
        switch (this.opcode) {
            case 0:
                ((prefs.MetadataEditor) target).put(HeartBeatStore.globalKey, position);
                return null;
            default:
                RemoteMediaClient playerClient = (RemoteMediaClient) target;
                Intrinsics.checkNotNullParameter(playerClient, "client");
                // Negative positions clamp to 0, so the seek request never points before the
                // start.
                if (position < 0) {
                    position = 0;
                }
                playerClient.seek(position);
                return kotlin.Unit.INSTANCE;
        }
    }
}
