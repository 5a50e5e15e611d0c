// Stand-in for Play Billing's QueryProductDetailsParams: the product list its Builder (target) holds.
package params;

import java.util.ArrayList;
import java.util.List;

public final class QueryParams extends ArrayList {
    public QueryParams(Builder builder) {
        super(builder.target);
    }

    public static final class Builder {
        public List target;
    }
}
