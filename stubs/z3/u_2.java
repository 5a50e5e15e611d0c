// Stand-in for a merged library Runnable: kind 15 is Play Billing's query timeout (futures.IndexedTask);
// kind 27 is androidx ActivityRecreator's clean-up (unregister the lifecycle callbacks).
package z3;

import android.app.Application;

public final class u_2 extends futures.IndexedTask {
    public u_2(Object owner, int kind, Object target) {
        super(owner, kind, target);
    }

    @Override
    public void run() {
        if (kind == 27) {
            ((Application) owner).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) target);
            return;
        }
        super.run();
    }
}
