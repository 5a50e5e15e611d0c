// Stand-in for media3 MediaSessionService under the name session.VoiceSearchBridge: a Service
// whose binder is null (no controllers connect to the stand-in).
package session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class VoiceSearchBridge extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
