/*
 * Kotlin Function0 that, when invoked, hands a stored TrackInfo to the activity's selectTrack and
 * returns Unit, so a track choice can be passed around as a deferred callback.
 */
package app.playback2;

import com.elmelix.app.NativeVodPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemCommitTask implements Function0 {
    public final int index;
    public final NativeVodPlayerActivity activity;
    public final TrackInfo item;

    /**
     * index only picks the switch branch in invoke, and both branches make the same selectTrack
     * call.
     */
    public ItemCommitTask(NativeVodPlayerActivity nativeVodPlayerActivity, TrackInfo trackInfo, int index) {
        this.index = index;
        this.activity = nativeVodPlayerActivity;
        this.item = trackInfo;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        TrackInfo trackInfo = this.item;
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        switch (index) {
            case 0:
                nativeVodPlayerActivity.selectTrack(trackInfo);
                break;
            default:
                nativeVodPlayerActivity.selectTrack(trackInfo);
                break;
        }
        // Unit.INSTANCE is the result Kotlin callers expect from a Function0 with no value.
        return Unit.INSTANCE;
    }
}
