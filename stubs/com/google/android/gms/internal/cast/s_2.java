// Stands in for the Cast sender framework's SessionProvider (extra session kinds; the app adds none).
package com.google.android.gms.internal.cast;

public abstract class s_2 {
}
