// Stands in for the Cast TV SDK's connection to the TV's Cast host service.
package w2;

import com.google.android.gms.cast.tv.internal.a_2;

public final class TvHostConnection extends a_2 {
    public Object service;
}
