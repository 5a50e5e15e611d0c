// Stand-in for Play Billing's BillingFlowParams: b = obfuscated account id, d = product params list,
// c = subscription update params, a = whether the product carries a package name.
package W3;

import java.util.ArrayList;
import java.util.List;

public final class r_2 {
    public boolean a;
    public String b;
    public O0.h_2 c;
    public List d;
    public ArrayList e;
}
