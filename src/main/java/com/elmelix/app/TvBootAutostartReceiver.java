/*
 * Optionally opens the app when a TV boots or its screen turns on. On either broadcast it reads
 * the launch_on_boot preference, default false, and tests whether the device is a TV. It logs both
 * facts and starts the app's launch activity only when both hold.
 */
package com.elmelix.app;

import R4.h_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class TvBootAutostartReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        h_2.e(context, "context");
        h_2.e(intent, "intent");
        String action = intent.getAction();
        if ("android.intent.action.BOOT_COMPLETED".equals(action) || "android.intent.action.SCREEN_ON".equals(action)) {
            boolean launchOnBoot = context.getApplicationContext().getSharedPreferences("elmelix_tv_startup", 0).getBoolean("launch_on_boot", false);
            int uiMode = context.getResources().getConfiguration().uiMode;
            // 15 keeps only the low four bits, which the check below compares with 4; for example,
            // 0x24 & 15 = 4.
            int uiModeType = uiMode & 15;
            // 4 is the television UI mode type
            boolean isAndroidTv = uiModeType == 4 || context.getPackageManager().hasSystemFeature("android.software.leanback");
            StringBuilder sb = new StringBuilder("startup-receiver received action=");
            sb.append(action);
            sb.append(" androidTv=");
            sb.append(isAndroidTv);
            sb.append(" launchOnBoot=");
            sb.append(launchOnBoot);
            Log.i("ElmelixTvBoot", sb.toString());
            if (isAndroidTv && launchOnBoot) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launchIntent == null) {
                    // With no launcher intent for this package, MainActivity is started directly.
                    launchIntent = new Intent(context, MainActivity.class);
                }
                launchIntent.addFlags(872415232);
                // A RuntimeException from startActivity is logged as a warning rather than
                // rethrown, so onReceive still returns normally.
                try {
                    context.startActivity(launchIntent);
                    Log.i("ElmelixTvBoot", "startup activity launch requested");
                } catch (RuntimeException e) {
                    Log.w("ElmelixTvBoot", "startup activity launch blocked by platform", e);
                }
            }
        }
    }
}
