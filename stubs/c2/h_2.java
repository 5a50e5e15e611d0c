// Stand-in for Play Billing's ProductDetails: c = product id, b = its JSON, i = subscription offers,
// a() = one-time offer (none: the store stand-in sells subscriptions only).
package c2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class h_2 {
    public final String c;
    public final String productType;
    public final JSONObject b = new JSONObject();
    public final ArrayList i = new ArrayList();

    public h_2(String productId, String productType, String packageName) {
        this.c = productId;
        this.productType = productType;
        try {
            b.put("productId", productId).put("type", productType).put("packageName", packageName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        i.add(new g("offer:" + productId));
    }

    public g a() {
        return null;
    }
}
