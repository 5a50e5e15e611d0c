// Stands in for the Cast SDK's LaunchOptions; r is "Android receiver compatible" (Cast Connect).
package com.google.android.gms.cast;

public final class LaunchOptions {
    public boolean r;
}
