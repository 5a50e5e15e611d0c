/*
 * Handles the reply to a Google Play product query for a subscription purchase started from a
 * Flutter method call, and either answers that call with an error or launches the billing flow. It
 * picks a product by the configured ids and takes the offer token of that product's first offer.
 * It then checks the account id from the call arguments, builds the flow params and launches them
 * on the handler's Activity. After a successful launch the Flutter result stays in the handler's
 * pendingResult and is not answered here. After an already-owned reply it goes, with the product
 * id, to a TaskRunner that is fed by a purchases query.
 */
package app.playback2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.events.TaskRunner;
import app.media.StoreBillingHandler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import com.android.billingclient.api.BillingResult;

public final class BillingPurchaseCallback implements Q4.p_2 {
    public final Result result;
    public final StoreBillingHandler billingFlow;
    public final MethodCall request;

    public BillingPurchaseCallback(Result pluginResult, StoreBillingHandler storeBillingHandler, MethodCall methodCall) {
        this.result = pluginResult;
        this.billingFlow = storeBillingHandler;
        this.request = methodCall;
    }

    /**
     * Receives the query's BillingResult and product list. The branches below either answer result
     * with an error, leave it in pendingResult, or hand it to a TaskRunner, and the method returns
     * Unit.
     */
    @Override  // Q4.p_2
    public final Object f(Object obj, Object obj2) {
        StoreBillingHandler storeBillingHandler = this.billingFlow;
        c2.b_2 billingClient = (c2.b_2) storeBillingHandler.billingClient;
        BillingResult result = (BillingResult) obj;
        List products = (List) obj2;
        R4.h_2.e(result, "billingResult");
        R4.h_2.e(products, "products");
        int responseCode = result.a;
        Result result2 = this.result;
        // A nonzero response code means the query failed. A message that is blank is
        // replaced by fixed text.
        if (responseCode != 0) {
            String message = result.c;
            result2.error("google_play_product_query_failed", StringsKt.isBlank(message) ? "Unable to load Google Play products." : message, null);
        } else {
            MethodCall methodCall = this.request;
            c2.h_2 productDetails;
            // Prefer the first configured product id that Google Play returned, else the first product
            Iterator it = StoreBillingHandler.getProductIds(methodCall).iterator();
            // Configured ids are tried in order, and the first id with a matching product wins. If
            // none match, firstOrNull(products) is used, which may still be null.
            while (true) {
                if (!it.hasNext()) {
                    productDetails = (c2.h_2) CollectionsKt.firstOrNull(products);
                    break;
                }
                String str = (String) it.next();
                Object match = null;
                // Scans the returned products for an id equal to the configured one. With ids
                // [yearly, monthly] and products [monthly, yearly], yearly is picked, because
                // configured order decides and product order does not.
                Iterator it2 = products.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (R4.h_2.a(((c2.h_2) next).c, str)) {
                        match = next;
                        break;
                    }
                }
                productDetails = (c2.h_2) match;
                if (productDetails != null) {
                    break;
                }
            }
            if (productDetails != null) {
                // The token comes from the first entry of the product's offer list. A missing
                // list, a missing first entry or a null token all become an empty string, which
                // fails the blank check with google_play_offer_missing.
                ArrayList arrayList = productDetails.i;
                c2.g offer = arrayList != null ? (c2.g) CollectionsKt.firstOrNull(arrayList) : null;
                String str2 = offer != null ? offer.a : null;
                if (str2 == null) {
                    str2 = "";
                }
                if (StringsKt.isBlank(str2)) {
                    result2.error("google_play_offer_missing", "Google Play subscription offer is missing.", null);
                } else {
                    // pendingResult is set before the remaining checks, so the paths below that
                    // answer with an error clear it again first.
                    storeBillingHandler.pendingResult = result2;
                    Q0.d_2 paramsBuilder = new Q0.d_2(10, false);
                    paramsBuilder.q = productDetails;
                    if (productDetails.a() != null) {
                        productDetails.a().getClass();
                        String str3 = productDetails.a().a;
                        if (str3 != null) {
                            paramsBuilder.r = str3;
                        }
                    }
                    if (TextUtils.isEmpty(str2)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    // Overwrites any value set from productDetails.a() just above, so the params
                    // always carry the offer token.
                    paramsBuilder.r = str2;
                    c2.c_2 productParams = new c2.c_2(paramsBuilder);
                    Object arguments = methodCall.arguments;
                    Map map = arguments instanceof Map ? (Map) arguments : null;
                    Object accountValue = map != null ? map.get("accountId") : null;
                    String accountText = accountValue != null ? accountValue.toString() : null;
                    // Any non-null accountId argument is converted with toString and then trimmed.
                    // For example, "  abc " becomes "abc", while a 65-character id is rejected.
                    String trimmed = accountText != null ? StringsKt.trim(accountText).toString() : null;
                    // The account id must be 1 to 64 characters after trimming, or it is treated as
                    // missing.
                    String str4 = (trimmed == null || 1 > trimmed.length() || trimmed.length() >= 65) ? null : trimmed;
                    // A missing or out-of-range id fails before the Activity is used or the flow
                    // is launched.
                    if (str4 == null) {
                        storeBillingHandler.pendingResult = null;
                        result2.error("google_play_account_id_missing", "The signed-in Streamly account identifier is missing.", null);
                    } else {
                        // The handler's context must be an Activity at this point, or the cast
                        // fails.
                        Activity activity = (Activity) storeBillingHandler.context;
                        List paramsList = A2.e_2.A(productParams);
                        ArrayList paramsArrayList = new ArrayList(paramsList);
                        boolean noProducts = paramsArrayList.isEmpty();
                        if (noProducts) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        }
                        int size = paramsArrayList.size();
                        for (int index = 0; index < size; index++) {
                            Object params = paramsArrayList.get(index);
                            if (params == null) {
                                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                            }
                        }
                        W3.r_2 flowParams = new W3.r_2();
                        // Set only when the first product's JSON has a non-empty packageName.
                        flowParams.a = (noProducts || ((c2.c_2) paramsArrayList.get(0)).a.b.optString("packageName").isEmpty()) ? false : true;
                        flowParams.b = str4;
                        boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                        boolean noExternalId = TextUtils.isEmpty(null);
                        if (hasOldPurchase && !noExternalId) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }
                        flowParams.c = new O0.h_2(13);
                        flowParams.e = new ArrayList();
                        flowParams.d = com.google.android.gms.internal.play_billing.r_2.p(paramsArrayList);
                        result = billingClient.a(activity, flowParams);
                        R4.h_2.d(result, "launchBillingFlow(...)");
                        int responseCode2 = result.a;
                        // Code 7 (ITEM_ALREADY_OWNED in Play Billing) is not reported as an error.
                        // Instead, subscription purchases are queried and delivered, together with
                        // this product's id, to a TaskRunner holding result2, and pendingResult
                        // stays set.
                        if (responseCode2 == 7) {
                            String str5 = productDetails.c;
                            TaskRunner taskRunner = new TaskRunner(storeBillingHandler, result2, str5, 6);
                            billingClient.getClass();
                            // The query runs with a 30000 ms timeout and posts back on a Handler
                            // for the current thread's Looper, or on billingClient.e when that
                            // thread has none. A null return means the query did not start, so the
                            // error BillingResult from billingClient.r() goes to the TaskRunner at
                            // once.
                            if (c2.b_2.e(new Z2.a_2(billingClient, taskRunner, "subs"), 30000L, new z3.u_2(billingClient, 15, taskRunner), Looper.myLooper() == null ? billingClient.e : new Handler(Looper.myLooper()), billingClient.d()) == null) {
                                BillingResult errorResult = billingClient.r();
                                billingClient.v(25, 9, errorResult);
                                taskRunner.onPurchasesResult(errorResult, com.google.android.gms.internal.play_billing.v_2.t);
                            }
                        } else if (responseCode2 != 0) {
                            // Any other nonzero code fails the call. Code 0 falls through with
                            // result2 left unanswered and still held in pendingResult.
                            storeBillingHandler.pendingResult = null;
                            String message2 = result.c;
                            result2.error("google_play_purchase_launch_failed", StringsKt.isBlank(message2) ? "Unable to open Google Play billing." : message2, null);
                        }
                    }
                }
            } else {
                // Reached when products is empty, because otherwise firstOrNull would have
                // returned a product.
                result2.error("google_play_product_missing", "No configured Google Play subscription product is available.", null);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
