// Stand-in for androidx.credentials' Play services provider: its two R8 lambda bodies hand the
// value to the captured callback.
package androidx.credentials.playservices;

public final class CredentialProviderPlayServicesImpl {
    private CredentialProviderPlayServicesImpl() {
    }

    public static void $r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc(O.c_2 callback, Object value) {
        callback.invoke(value);
    }

    public static void $r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y(O.d_2 callback, Object value) {
        callback.invoke(value);
    }
}
