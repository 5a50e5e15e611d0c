// Stand-in for the future class bundled in Play services (an AbstractFuture copy); only its type is used.
package com.google.android.gms.internal.play_billing;

public class K_2 {
}
