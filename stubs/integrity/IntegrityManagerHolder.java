// Stand-in for Play Integrity's per-process cache of its component (IntegrityManagerFactory).
package integrity;

import component.IntegrityComponent;

public final class IntegrityManagerHolder {
    public static IntegrityComponent instance;

    private IntegrityManagerHolder() {
    }
}
