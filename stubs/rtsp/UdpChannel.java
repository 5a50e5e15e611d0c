// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/messaging/SharedCallbacks.java
package rtsp;

public class UdpChannel extends rtsp.DataChannel {
    public Object pairedChannel;
    public rtsp.Transport transport;
    public int getLocalPort() throws datasource.DataSourceFailure {
        throw new UnsupportedOperationException();
    }
}
