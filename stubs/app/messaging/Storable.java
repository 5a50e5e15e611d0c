// Stand-in for Firebase's HeartBeatInfo interface (a heartbeat recorder).
package app.messaging;

public interface Storable {
}
