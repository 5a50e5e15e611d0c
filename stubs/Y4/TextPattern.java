// Stand-in for kotlin.text.Regex under an invented name; see Y4.e_2.
package Y4;

public class TextPattern extends app.text.Regex {
    public TextPattern(String expression) {
        super(expression);
    }
}
