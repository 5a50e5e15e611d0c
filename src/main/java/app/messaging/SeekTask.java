/*
 * Holds an opcode and a long, and applies the long to its argument. Opcode 0 writes it under
 * HeartBeatStore.globalKey in a metadata editor, as takeHeartbeats does with the current time. Any
 * other opcode seeks a remote media client to it, clamped at zero.
 */
package app.messaging;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class SeekTask implements Function1 {
    public final int opcode;
    public final long positionMs;

    public SeekTask(int opcode, long positionMs) {
        this.opcode = opcode;
        this.positionMs = positionMs;
    }

    @Override // Function1.invoke
    public final Object invoke(Object target) {
        long position = this.positionMs;
        switch (this.opcode) {
            case 0:
                ((prefs.MetadataEditor) target).put(HeartBeatStore.globalKey, position);
                return null;
            default:
                RemoteMediaClient playerClient = (RemoteMediaClient) target;
                Intrinsics.checkNotNullParameter(playerClient, "client");
                // Negative positions seek to the start: -500 becomes 0.
                if (position < 0) {
                    position = 0;
                }
                playerClient.seek(position);
                return kotlin.Unit.INSTANCE;
        }
    }
}
