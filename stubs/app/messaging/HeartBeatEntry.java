// Stand-in for Firebase's HeartBeatResult as the heartbeat store makes it.
package app.messaging;

import java.util.List;

public final class HeartBeatEntry extends HeartbeatInfo {
    public HeartBeatEntry(String agent, List dates) {
        super(agent, dates);
    }
}
