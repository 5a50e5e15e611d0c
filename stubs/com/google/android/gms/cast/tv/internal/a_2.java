// Stands in for the Cast TV SDK's client of the TV's Cast host service (the stand-in connects to
// none, so CastReceiverContext.hostClient stays null).
package com.google.android.gms.cast.tv.internal;

public abstract class a_2 {
}
