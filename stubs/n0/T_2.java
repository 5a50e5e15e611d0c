// Stand-in for media3 Player.Commands (obfuscated as n0.T_2): the set of available command codes.
package n0;

import java.util.Collections;
import java.util.Set;

public class T_2 {
    public final Set<Integer> commands;

    public T_2(Set<Integer> commands) {
        this.commands = Collections.unmodifiableSet(commands);
    }

    public boolean contains(int command) {
        return commands.contains(command);
    }
}
