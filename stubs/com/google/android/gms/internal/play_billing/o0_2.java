// Stand-in for the precondition helpers bundled in Play services (media3 Assertions / Guava
// Preconditions): k = checkArgument, w = checkState, q = checkNotNull, l = checkArgument with a message.
package com.google.android.gms.internal.play_billing;

public class o0_2 {
    public static void k(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void l(boolean expression, String template, Object arg) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, arg));
        }
    }

    public static void w(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static Object q(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
