// Stands in for the Cast TV SDK's request origin: the sender a media request came from.
package com.google.android.gms.internal.cast_tv;

public final class o1 {
    public final String senderId;

    public o1(String senderId) {
        this.senderId = senderId;
    }
}
