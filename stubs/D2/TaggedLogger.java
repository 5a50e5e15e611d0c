// Stands in for the Cast SDK's tagged logger: the tag and printf-style formatting.
package D2;

import java.util.Locale;

public final class TaggedLogger {
    public final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    public String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(Locale.ROOT, message, args);
    }
}
