// Stand-in for Firebase's HeartBeatResult: a user agent and the dates it was seen on.
package app.messaging;

import java.util.List;

public class HeartbeatInfo {
    public final String agent;
    public final List dates;

    public HeartbeatInfo(String agent, List dates) {
        this.agent = agent;
        this.dates = dates;
    }
}
