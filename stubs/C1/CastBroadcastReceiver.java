// Stands in for the Cast TV SDK's screen-state receiver (the stand-in registers none, so
// CastReceiverContext.screenReceiver stays null).
package C1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CastBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
