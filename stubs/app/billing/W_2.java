// Stand-in for Firebase's FirebaseMessaging: r = its installations client, o() = a new token task.
// No Firebase project is configured here, so every token task fails.
package app.billing;

public final class W_2 {
    public final Object r = new R3.c_2();

    public o3.h_2 o() {
        o3.i_2 source = new o3.i_2();
        source.a(new java.io.IOException("SERVICE_NOT_AVAILABLE"));
        return source.a;
    }
}
