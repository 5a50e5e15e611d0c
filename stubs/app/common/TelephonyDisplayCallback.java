// Stands in for media3's telephony display-info callback: a display-info change is reported to
// the tracker as a 4G network (type 5).
package app.common;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class TelephonyDisplayCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeTracker tracker;

    public TelephonyDisplayCallback(NetworkTypeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        tracker.updateNetworkType(5);
    }
}
