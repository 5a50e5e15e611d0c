// Stand-in for Firebase's HeartBeatController interface (a heartbeat payload source).
package app.messaging;

public interface HeartbeatSource {
}
