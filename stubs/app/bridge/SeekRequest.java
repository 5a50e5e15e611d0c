// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/rtsp/RtspUtil.java
package app.bridge;

public class SeekRequest extends app.session.SeekRequest {
}
