// Stand-in for Kotlin's isNullOrEmpty under an invented name.
package app.text;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
