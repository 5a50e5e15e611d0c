// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/TrackMetadataEntry.java
package app.util;

public class HeartBeatNames {
    public static String concat(java.lang.StringBuilder a0, String a1, String a2) {
        throw new UnsupportedOperationException();
    }
}
