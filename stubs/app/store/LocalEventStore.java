// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.store;

public class LocalEventStore {
    public static app.format.PayloadEncoding DEFAULT_ENCODING;
    public app.store.Clock clock;
    public app.store.InstanceIdProvider instanceIdProvider;
    public app.store.StoreLimits limits;
    public static Long findTransportContextId(android.database.sqlite.SQLiteDatabase a0, app.transport.Destination a1) {
        throw new UnsupportedOperationException();
    }
    public android.database.sqlite.SQLiteDatabase getDatabase() {
        throw new UnsupportedOperationException();
    }
    public void recordDrop(long a0, app.metrics.DropReason a1, String a2) {
    }
    public Long runInTransaction(Object a0) {
        throw new UnsupportedOperationException();
    }
}
