// Stand-in for Guava's ImmutableList.of() as the empty media-session command layout.
package immutable;

public final class CommandSet extends TrackGroupSeq {
    public static final CommandSet EMPTY = new CommandSet();

    private CommandSet() {
        super(new Object[0]);
    }
}
