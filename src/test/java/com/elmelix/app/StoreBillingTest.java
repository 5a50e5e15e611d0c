/*
 * Drives the store billing method channel through AppHarness under Robolectric and checks the
 * replies Dart would receive. It covers availability, product loading with trimming and blank
 * filtering, the purchase flow and its in-flight guard, entitlement restore, and the subscriptions
 * link. PaidStore is process-wide state. A test that switches it to paid relies on the @After
 * method to put it back to unpaid before the next test runs.
 */
package com.elmelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import billingclient.PaidStore;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Play Billing stand-in answers unpaid, except where a test switches it to paid. */
@RunWith(RobolectricTestRunner.class)
public class StoreBillingTest {
    private static final String BILLING = "com.elmelix.app/store_billing";
    /**
     * The account id is padded with spaces on purpose: purchases with it still go through, while a
     * whitespace-only id is refused, so the handler trims before checking.
     */
    private static final Map<String, Object> MONTHLY = Map.of("productIds", List.of("premium.monthly"), "accountId", " acc-1 ");

    private final AppHarness app = AppHarness.start();

    /**
     * Runs after every test, so a paid store switched on in one test does not leak into the next.
     */
    @After
    public void unpaid() {
        PaidStore.set(false);
    }

    private DartExecutor.Reply call(String method, Object arguments) {
        return app.call(BILLING, method, arguments);
    }

    @Test
    public void storeIsAvailableAndLoadsTheConfiguredProducts() {
        assertEquals(Boolean.TRUE, call("isAvailable", null).value());
        // Three ids go in and two products come out: the padded id is matched after trimming, the
        // blank entry is dropped, and the product order follows the input order.
        List products = (List) call("loadProducts", Map.of("productIds", List.of(" premium.monthly ", "  ", "premium.yearly"))).value();
        assertEquals(2, products.size());
        assertEquals("premium.monthly", ((Map) products.get(0)).get("productId"));
        assertEquals("premium.yearly", ((Map) products.get(1)).get("productId"));
        // An empty id list is answered with an error reply, not with an empty product list.
        DartExecutor.Reply none = call("loadProducts", Map.of("productIds", List.of()));
        assertEquals("google_play_product_query_failed", none.code());
        assertEquals("No Google Play product IDs are configured.", none.message());
    }

    @Test
    public void unpaidPurchaseEndsWithoutAPurchaseAndASecondOneMeanwhileIsRefused() {
        assertEquals(Boolean.TRUE, call("isAvailable", null).value());
        // The purchase is sent without waiting for its outcome, so it is still open when the
        // second request below arrives; its value is read only after AppHarness.idle() lets the
        // flow finish.
        DartExecutor.Reply first = app.dart.invokeFromDart(BILLING, "purchase", MONTHLY);
        // The product answer arrives and the purchase flow opens; its outcome is still to come.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        // A second purchase while the first is open is refused at once with an error code rather
        // than queued behind it.
        assertEquals("google_play_purchase_in_flight", app.dart.invokeFromDart(BILLING, "purchase", MONTHLY).code());
        AppHarness.idle();
        // An unpaid store ends the first flow with status canceled, a normal value rather than an
        // error reply.
        assertEquals("canceled", ((Map) first.value()).get("status"));

        // A whitespace-only account id counts as missing.
        assertEquals("google_play_account_id_missing",
                call("purchase", Map.of("productIds", List.of("premium.monthly"), "accountId", " ")).code());
        // After the first flow has ended, a fresh purchase is accepted again, which shows the
        // in-flight guard was released.
        assertEquals("canceled", ((Map) call("purchase", MONTHLY).value()).get("status"));
    }

    @Test
    public void nothingIsRestoredWhileNoSubscriptionIsOwned() {
        // With no arguments at all, restore answers a null value rather than an error.
        assertNull(call("restoreLatestEntitlement", null).value());
        assertEquals("success", call("restoreLatestEntitlement", Map.of("productIds", List.of("premium.monthly"))).kind());
    }

    @Test
    public void paidSubscriptionIsRestoredAndBuyingItAgainAnswersTheOwnedOne() {
        // Reset to unpaid by unpaid() after this test.
        PaidStore.set(true);
        Map bought = (Map) call("purchase", MONTHLY).value();
        assertEquals("purchased", bought.get("status"));
        Map transaction = (Map) bought.get("transaction");
        assertEquals("premium.monthly", transaction.get("productId"));
        assertEquals("GooglePlay", transaction.get("environment"));

        // Restore hands back the same transaction map the purchase produced, but only for a
        // matching product id; asking for the yearly product gives null.
        assertEquals(transaction, call("restoreLatestEntitlement", Map.of("productIds", List.of("premium.monthly"))).value());
        assertNull(call("restoreLatestEntitlement", Map.of("productIds", List.of("premium.yearly"))).value());
        // Buying an owned subscription again answers purchased with the existing transaction,
        // equal to the first one, rather than a new transaction.
        Map again = (Map) call("purchase", MONTHLY).value();
        assertEquals("purchased", again.get("status"));
        assertEquals(transaction, again.get("transaction"));
    }

    @Test
    public void manageSubscriptionsOpensPlayForThePackageAndProduct() {
        // The product id is trimmed before it becomes the sku query parameter, and the call itself
        // answers null.
        assertNull(call("openManageSubscriptions", Map.of("productId", " premium.monthly ")).value());
        Intent opened = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?package=com.elmelix.app&sku=premium.monthly",
                opened.getDataString());
    }
}
