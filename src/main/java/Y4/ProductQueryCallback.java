/*
 * Turns a Google Play product query into a Flutter reply. A nonzero value in the BillingResult's
 * field a sends an error whose message is its c text, or a fixed fallback when that text is blank.
 * Otherwise each product becomes a two-entry map, in list order.
 */
package Y4;

import app.media.StoreBillingHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import com.android.billingclient.api.BillingResult;

/**
 * Answers loadProducts once Google Play has returned the product details: a failed query is an
 * error reply, otherwise one map per product with its id and the token of its first offer.
 */
public final class ProductQueryCallback implements Q4.p_2 {
    public final Result result;
    public final StoreBillingHandler billingHandler;

    public ProductQueryCallback(Result result, StoreBillingHandler billingHandler) {
        this.result = result;
        this.billingHandler = billingHandler;
    }

    @Override
    public Object f(Object obj, Object obj2) {
        BillingResult billingResult = (BillingResult) obj;
        List products = (List) obj2;
        R4.h_2.e(billingResult, "billingResult");
        R4.h_2.e(products, "products");
        if (billingResult.a != 0) {
            String message = billingResult.c;
            result.error("google_play_product_query_failed", StringsKt.isBlank(message) ? "Unable to load Google Play products." : message, null);
            return kotlin.Unit.INSTANCE;
        }
        ArrayList productMaps = new ArrayList();
        for (Object item : products) {
            c2.h_2 details = (c2.h_2) item;
            // A product with a null or empty offer list gets an empty offerToken instead of being
            // dropped, so the reply has exactly one map per product.
            c2.g offer = details.i != null ? (c2.g) CollectionsKt.firstOrNull(details.i) : null;
            // linkedMapOf keeps productId before offerToken in iteration order.
            productMaps.add(MapsKt.linkedMapOf(new kotlin.Pair("productId", details.c),
                    new kotlin.Pair("offerToken", offer != null ? offer.a : "")));
        }
        result.success(productMaps);
        return kotlin.Unit.INSTANCE;
    }
}
