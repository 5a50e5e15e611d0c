package app.playback2;

/** Outlined data-class helpers: one hash step and the start of a toString. */
public final class HashCombiner {
    private HashCombiner() {
    }

    /** (hash + value.hashCode()) * multiplier. */
    public static int addHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static StringBuilder startToString(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
