// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/messaging/SharedCallbacks.java
package support;

public class SharedUtils {
    public static futures.FutureResult immediateAll(java.util.List a0) {
        throw new UnsupportedOperationException();
    }
    public static datasource.DataSpecification specForPort(int a0) throws datasource.DataSourceFailure {
        throw new UnsupportedOperationException();
    }
}
