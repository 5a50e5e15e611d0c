// Stand-in for Firebase Messaging's component registrar; no Firebase project is configured here,
// so it makes no messaging component.
package com.google.firebase.messaging;

public final class FirebaseMessagingRegistrar {
    private FirebaseMessagingRegistrar() {
    }

    public static Object a(components.Qualified qualified, mediacodec.CodecConfiguration container) {
        return null;
    }
}
