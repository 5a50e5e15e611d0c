// Stand-in for media3 Util.normalizeLanguageCode under the name text.TextUtils2: a lower-case BCP 47
// tag whose main language uses the two-letter ISO 639-1 code where one exists ("fre" -> "fr").
package text;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TextUtils2 {
    private static Map<String, String> threeToTwo;

    private TextUtils2() {
    }

    public static synchronized String normalizeLanguage(String language) {
        if (language == null) {
            return null;
        }
        String tag = language.replace('_', '-').toLowerCase(Locale.ROOT);
        if (tag.isEmpty() || tag.equals("und")) {
            return tag;
        }
        if (threeToTwo == null) {
            threeToTwo = new HashMap<>();
            for (String two : Locale.getISOLanguages()) {
                try {
                    threeToTwo.put(new Locale(two).getISO3Language(), two);
                } catch (java.util.MissingResourceException ignored) {
                    // no three-letter code for this language
                }
            }
            threeToTwo.put("fre", "fr");
            threeToTwo.put("ger", "de");
            threeToTwo.put("dut", "nl");
            threeToTwo.put("chi", "zh");
            threeToTwo.put("cze", "cs");
            threeToTwo.put("gre", "el");
        }
        int dash = tag.indexOf('-');
        String main = dash < 0 ? tag : tag.substring(0, dash);
        String two = threeToTwo.get(main);
        return two == null ? tag : two + (dash < 0 ? "" : tag.substring(dash));
    }
}
