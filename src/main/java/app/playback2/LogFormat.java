package app.playback2;

/** Outlined log builder: prefix, number, suffix. */
public final class LogFormat {
    private LogFormat() {
    }

    public static StringBuilder build(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
