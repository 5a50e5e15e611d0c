// Stands in for a Cast SDK internal holding the locale-tag pattern.
package D2;

import java.util.regex.Pattern;

public final class a_2 {
    public static final Pattern a = Pattern.compile("^[a-zA-Z]{2,8}(-[a-zA-Z0-9]{1,8})*$");
}
