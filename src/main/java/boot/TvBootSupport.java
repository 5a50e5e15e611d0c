package boot;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.elmelix.app.MainActivity;
import com.elmelix.app.TvBootAutostartReceiver;

/**
 * Enabled state of the TV boot receiver component. Launch on boot needs it explicitly enabled
 * (MainActivity.tvStartupAuthorizationState checks that on Hisense).
 */
public final class TvBootSupport {
    private TvBootSupport() {
    }

    /** Enables the boot receiver before launch on boot is switched on. */
    public static void prepareLaunchOnBoot(MainActivity activity) {
        activity.getPackageManager().setComponentEnabledSetting(
                new ComponentName(activity, TvBootAutostartReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /** With launch on boot on, a receiver left disabled is enabled again. */
    public static void clearStaleOverride(MainActivity activity) {
        ComponentName component = new ComponentName(activity, TvBootAutostartReceiver.class);
        PackageManager packageManager = activity.getPackageManager();
        if (packageManager.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
