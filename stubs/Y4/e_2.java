// Stand-in for kotlin.text.Regex (R8 name); hands on to kotlin-stdlib and keeps its Pattern readable.
package Y4;

import java.util.regex.Pattern;
import kotlin.text.Regex;

public class e_2 {
    public final Regex regex;
    public final Pattern pattern;

    public e_2(String expression) {
        regex = new Regex(expression);
        pattern = regex.toPattern();
    }

    @Override
    public String toString() {
        return regex.toString();
    }
}
