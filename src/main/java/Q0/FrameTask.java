package Q0;

import com.elmelix.app.MainActivity;
import com.elmelix.app.NativeVodPlayerActivity;

import kotlin.jvm.functions.Function0;

/**
 * Second animation-frame hop of DeferredTask. Kind 4 runs a MainActivity action only while its
 * VOD launch generation is current; kind 5 runs the native player's finishing task.
 */
public final class FrameTask implements Runnable {
    public final long generation;
    public final Object host;
    public final Object action;
    public final int kind;

    public FrameTask(long generation, Object host, Object action, int kind) {
        this.generation = generation;
        this.host = host;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                if (generation == ((MainActivity) host).vodLaunchGeneration) {
                    ((Function0) action).invoke();
                }
                return;
            case 5:
                if (!((NativeVodPlayerActivity) host).isFinishing()) {
                    ((Function0) action).invoke();
                }
                return;
            default:
                throw new IllegalStateException("FrameTask kind " + kind);
        }
    }
}
