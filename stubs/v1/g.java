// Stands in for media3's TTML style: a style that other styles can be chained onto.
package v1;

import java.util.ArrayList;
import java.util.List;

public class g {
    public final List<g> chained = new ArrayList<>();

    public g a(g other) {
        if (other != null) {
            chained.add(other);
        }
        return this;
    }
}
