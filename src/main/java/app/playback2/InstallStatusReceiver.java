package app.playback2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

/**
 * Status of a direct update's install session: shows the system's confirmation when the
 * installer asks for it, and stops listening once the session has ended.
 */
public final class InstallStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (confirm != null) {
                context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return;
        }
        Log.i("IPTV_DIRECT_UPDATE", "install status=" + status + " message="
                + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
        context.unregisterReceiver(this);
    }
}
