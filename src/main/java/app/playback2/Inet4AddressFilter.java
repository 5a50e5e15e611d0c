/*
 * Predicate that returns true only for Inet4Address instances, so null and IPv6 addresses give
 * false.
 */
package app.playback2;

import java.net.Inet4Address;

public final class Inet4AddressFilter implements Q4.l_2 {
    public static final Inet4AddressFilter INSTANCE = new Inet4AddressFilter();

    @Override
    public final Object a(Object address) {
        return address instanceof Inet4Address;
    }
}
