// Stands in for media3's connectivity broadcast receiver: each broadcast re-checks the network
// type on the owner's executor (app.player.DispatchRunnable kind 28).
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.NetworkTypeTracker;
import app.player.DispatchRunnable;

import java.util.concurrent.Executor;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public ConnectivityReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((Executor) ((NetworkTypeTracker) owner).executor).execute(new DispatchRunnable(this, 28, context));
    }
}
