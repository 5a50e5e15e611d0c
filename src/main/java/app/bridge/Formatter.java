/*
 * Static helpers for rotation codes and string building. fromDegrees and toDegrees convert between
 * quarter-turn angles and the codes 1 to 4. The other methods append their pieces to a builder or
 * join strings in argument order.
 */
package app.bridge;

/** Outlined StringBuilder appends of data-class toString methods. */
public final class Formatter {
    private Formatter() {
    }

    /**
     * video_player's RotationDegrees as a code: 0, 90, 180, 270 degrees give 1 to 4.
     */
    public static int fromDegrees(int degrees) {
        switch (degrees) {
            case 0: return 1;
            case 90: return 2;
            case 180: return 3;
            case 270: return 4;
            default: throw new IllegalArgumentException("Invalid rotation degrees specified: " + degrees);
        }
    }

    /**
     * This reverses fromDegrees for codes 1 to 4, so code 3 gives (3 - 1) * 90 = 180. Other codes
     * are not checked: 0 gives -90 and 5 gives 360.
     */
    public static int toDegrees(int code) {
        return (code - 1) * 90;
    }

    /**
     * The value goes before the suffix, and the returned string includes anything the builder
     * already held.
     */
    public static String formatType(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static void append(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    public static String appendToString(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
        return builder.toString();
    }
}
