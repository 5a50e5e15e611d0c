// Stand-in for kotlin.text.Regex under an invented package; see Y4.e_2.
package app.text;

public class Regex extends Y4.e_2 {
    public Regex(String expression) {
        super(expression);
    }
}
