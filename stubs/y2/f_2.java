// Stands in for the Cast sender SDK's Cast.MessageReceivedCallback: a(device, namespace, message).
package y2;

import com.google.android.gms.cast.CastDevice;

public interface f_2 {
    void a(CastDevice castDevice, String namespace, String message);
}
