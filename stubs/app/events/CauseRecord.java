// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/BundleRecord.java
package app.events;

public class CauseRecord {
    public CauseRecord(int a0) {}
    public static app.events.CauseRecord fromBundle(android.os.Bundle a0) {
        throw new UnsupportedOperationException();
    }
    public android.os.Bundle toBundle() {
        throw new UnsupportedOperationException();
    }
}
