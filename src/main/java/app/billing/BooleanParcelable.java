package app.billing;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.o0_2;

import java.nio.ByteBuffer;

public final class BooleanParcelable implements com.google.android.gms.cast.tv.internal.q {
    public boolean enabled;

    public BooleanParcelable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // com.google.android.gms.cast.tv.internal.q
    public final void s(com.google.android.gms.cast.tv.internal.p_2 request) throws RemoteException {
        com.google.android.gms.internal.cast_tv.T_2 service = request.a;
        boolean flag = this.enabled;
        com.google.android.gms.internal.cast_tv.S_2 proxy = (com.google.android.gms.internal.cast_tv.S_2) service;
        Parcel parcel = proxy.y2();
        ClassLoader classLoader = com.google.android.gms.internal.cast_tv.q.a;
        // The boolean crosses the binder as an int, 1 for true and 0 for false.
        parcel.writeInt(flag ? 1 : 0);
        proxy.x2(parcel, 4);
    }

    public BooleanParcelable() {
    }

    public BooleanParcelable(r0.p_2 config, r0.r_2 buffer) throws r0.q {
        int type = buffer.a;
        ByteBuffer data = buffer.b;
        o0_2.k(type == 6 || type == 3);
        // At most 4 bytes are copied, through a read-only view, so the caller's buffer keeps its
        // position.
        int length = Math.min(4, data.remaining());
        byte[] header = new byte[length];
        data.asReadOnlyBuffer().get(header);
        S0.L_2 bits = new S0.L_2(header, length);
        config.getClass();
        // enabled ends true only when both h() calls return false. When the second returns true,
        // r0.q is thrown instead.
        if (!bits.h()) {
            int value = bits.i(2);
            if (!bits.h()) {
                this.enabled = true;
                return;
            }
            if (value != 3 && value != 0) {
                bits.h();
            }
            bits.s();
            throw new r0.q();
        }
        this.enabled = false;
    }
}
