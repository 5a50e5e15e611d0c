package app.messaging;

import callbacks.ResultCallback;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Opcode 0 stores positionMs under the global heartbeat key. Any other opcode sends a seek to a
 * player client.
 */
public final class SeekTask implements ResultCallback {
    public final int opcode;
    public final long positionMs;

    public SeekTask(int i, long j) {
        this.opcode = i;
        this.positionMs = j;
    }

    @Override // callbacks.ResultCallback
    public final Object apply(Object obj) {
        long j = this.positionMs;
        switch (this.opcode) {
            case 0:
                ((prefs.MetadataEditor) obj).put(HeartBeatStore.globalKey, j);
                return null;
            default:
                RemoteMediaClient playerClient = (RemoteMediaClient) obj;
                checks.NullChecks.checkParameter(playerClient, "client");
                // Negative positions clamp to 0, so the seek request never points before the
                // start.
                if (j < 0) {
                    j = 0;
                }
                playerClient.seek(j);
                return core.VoidResult.INSTANCE;
        }
    }
}
