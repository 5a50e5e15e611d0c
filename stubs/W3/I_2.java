// Stand-in for Firebase Messaging's wake-lock holder: b(intent) ends the wake lock an intent held.
package W3;

import android.content.Intent;

public final class I_2 {
    private I_2() {
    }

    public static void b(Intent intent) {
        intent.removeExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent");
    }
}
