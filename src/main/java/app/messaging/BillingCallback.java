/*
 * Holds up to three payload values and a kind number, and invoke runs one of three callbacks
 * chosen by that kind. Kind 0 is a storage transaction: given a MetadataEditor, it records a date
 * under the key of a library version and keeps a running count and the last date used. Kind 1
 * reacts to a billing connection outcome by querying "subs" purchases and answering through a
 * Flutter Result. Any other kind turns a list of product ids into a product query and passes the
 * outcome to a two-argument completion. A typed constructor exists for kind 0, and the general one
 * takes the kind explicitly.
 */
package app.messaging;

import params.QueryParams;
import app.bridge.TypedDelegate;

import app.billing.DispatchingCallback;

import app.events.TaskRunner;

import app.media.StoreBillingHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import io.flutter.plugin.common.MethodChannel.Result;

import io.flutter.plugin.common.MethodCall;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.Unit;

import storage.MetadataEditor;
import storage.MetadataKey;

import keys.KeyFactory;

import prefsutil.PreferenceReader;

import billingclient.BillingConnection;
import billingclient.BillingOutcome;
import billingclient.ProductBuilder;
import billingclient.ProductQuery;

import queries.PurchaseQuery;

import futures.IndexedTask;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.v_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fields are final and invoke only reads them, so one instance can be invoked repeatedly with the
 * same payload.
 */
public final class BillingCallback implements Function1 {

    /**
     * Selects the branch of invoke: 0, 1, or any other value for the product query.
     */
    public final int kind;
    /**
     * These three slots change type with kind. For kind 0 they hold the date, the version name and
     * the version key. For kind 1 they hold the Result, the billing handler and the MethodCall.
     * For other kinds they hold the completion, the product id list and the billing handler.
     */
    public final Object owner;
    public final Object data;
    public final Object callback;

    public BillingCallback(HeartBeatStore store, String date, String version, MetadataKey versionKey) {
        this.kind = 0;
        this.owner = date;
        this.data = version;
        this.callback = versionKey;
    }

    /**
     * The caller must put values in owner, data and callback so that they match the casts of the
     * chosen kind, or invoke fails with ClassCastException.
     */
    public BillingCallback(Object owner, Object data, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object callback = this.callback;
        Object data = this.data;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                String date = (String) owner;
                String version = (String) data;
                MetadataKey versionKey = (MetadataKey) callback;
                MetadataEditor editor = (MetadataEditor) object;
                MetadataKey countKey = HeartBeatStore.countKey;
                MetadataKey lastUsedKey = HeartBeatStore.lastUsedKey;
                String oldestKeyName = "";
                // When the date equals the last recorded one, no new entry is counted. The date is
                // only moved if it is currently filed under a key whose name differs from this
                // version.
                if (((String) PreferenceReader.getOrDefault(editor, lastUsedKey, "")).equals(date)) {
                    MetadataKey dateKey = HeartBeatStore.getKey(editor, date);
                    // Example: if the date sits under key "1.0" and version is "2.0", removeValue
                    // is called for it and it is added to the "2.0" set. If it already sits under
                    // "2.0", nothing changes.
                    if (dateKey != null && !dateKey.name.equals(version)) {
                        HeartBeatStore.removeValue(editor, date);
                        // The stored set is copied into a new HashSet before the date is added,
                        // and that copy is what gets written back.
                        HashSet hashSet = new HashSet((Collection) PreferenceReader.getOrDefault(editor, versionKey, new HashSet()));
                        hashSet.add(date);
                        editor.set(versionKey, hashSet);
                    }
                } else {
                    // For a new date, count is the number of dates this branch has stored across
                    // all version sets, and it defaults to 0 when absent.
                    long countValue = (Long) PreferenceReader.getOrDefault(editor, countKey, 0L);
                    // At the limit, the smallest stored value is dropped before the new one is added.
                    if (countValue + 1 == 30) {
                        // Example: with 29 stored, 29 + 1 == 30 triggers eviction. Count is
                        // written as 28 here and back to 29 below, so the total stays at 29.
                        long storedCount = (Long) PreferenceReader.getOrDefault(editor, countKey, 0L);
                        Set oldestDates = new HashSet();
                        String oldestDate = null;
                        // Scans every Set-valued entry and keeps the smallest date string,
                        // compared with String.compareTo, together with its set and key name.
                        for (Map.Entry entry : (Set<Map.Entry>) editor.asMap().entrySet()) {
                            if (entry.getValue() instanceof Set) {
                                Set dates = (Set) entry.getValue();
                                for (String storedDate : (Set<String>) dates) {
                                    if (oldestDate == null || oldestDate.compareTo(storedDate) > 0) {
                                        oldestKeyName = ((MetadataKey) entry.getKey()).name;
                                        oldestDates = dates;
                                        oldestDate = storedDate;
                                    }
                                }
                            }
                        }
                        // Writes the reduced copy back under a string-set key rebuilt from the
                        // winning entry's name.
                        HashSet hashSet = new HashSet(oldestDates);
                        hashSet.remove(oldestDate);
                        MetadataKey oldestKey = KeyFactory.stringSetKey(oldestKeyName);
                        editor.set(oldestKey, hashSet);
                        countValue = storedCount - 1;
                        editor.set(countKey, countValue);
                    }
                    // Adds the date to this version's set, bumps the count and marks the date as
                    // last used, so a second call on the same date takes the first branch.
                    HashSet hashSet = new HashSet((Collection) PreferenceReader.getOrDefault(editor, versionKey, new HashSet()));
                    hashSet.add(date);
                    editor.set(versionKey, hashSet);
                    editor.set(countKey, countValue + 1);
                    editor.set(lastUsedKey, date);
                }
                return null;
            }
            case 1: {
                Result handler = (Result) owner;
                StoreBillingHandler billingHandler = (StoreBillingHandler) data;
                MethodCall binding = (MethodCall) callback;

                BillingOutcome result = (BillingOutcome) object;
                // Throws if the outcome is null, before any field of it is read.
                Intrinsics.checkNotNullParameter(result, "billingResult");
                // Any non-zero response code answers the Flutter call with null rather than with
                // an error.
                if (result.responseCode != 0) {
                    handler.success(null);
                } else {
                    BillingConnection billingClient = (BillingConnection) billingHandler.billingClient;
                    // The runner gets the Flutter Result, the billing handler and the call, and it
                    // receives the purchases result.
                    TaskRunner runner = new TaskRunner(handler, billingHandler, binding, 7);
                    billingClient.getClass();
                    PurchaseQuery queryTask = new PurchaseQuery(billingClient, runner, "subs");
                    // The timeout is in milliseconds, so 30000 is 30 seconds. onTimeout is handed
                    // to submit alongside it.
                    long timeout = 30000;
                    IndexedTask onTimeout = new IndexedTask(billingClient, 15, runner);
                    // Callbacks go to the calling thread's looper when it has one, and otherwise
                    // to the client's main handler.
                    Handler handler2 = Looper.myLooper() == null ? billingClient.mainHandler : new Handler(Looper.myLooper());
                    Object future = BillingConnection.submit(queryTask, timeout, onTimeout, handler2, billingClient.getExecutor());

                    // A null future means submission did not start. The runner is then called at
                    // once with the client's timeout outcome and an empty purchase list.
                    if (future == null) {
                        BillingOutcome errorResult = billingClient.timeoutResult();
                        billingClient.log(25, 9, errorResult);
                        p_2 empty = r_2.q;
                        v_2 emptyList = v_2.t;
                        runner.onPurchasesResult(errorResult, emptyList);
                    }
                }
                return unit;
            }
            default: {
                kotlin.jvm.functions.Function2 completion = (kotlin.jvm.functions.Function2) owner;
                List productIds = (List) data;
                StoreBillingHandler billingHandler = (StoreBillingHandler) callback;

                BillingOutcome result = (BillingOutcome) object;
                Intrinsics.checkNotNullParameter(result, "billingResult");
                // A failed result is passed to completion with EmptyList.INSTANCE, and no query
                // is made.
                if (result.responseCode != 0) {
                    EmptyList error = EmptyList.INSTANCE;
                    completion.invoke(result, error);
                } else {
                    // The initial capacity is the id count when productIds is a Collection, and 10
                    // otherwise.
                    ArrayList productQueries = new ArrayList(CollectionsKt.collectionSizeOrDefault(productIds, 10));
                    for (Object id : productIds) {
                        ProductBuilder builder = new ProductBuilder();
                        builder.productId = (String) id;
                        String productId = builder.productId;
                        // A null id anywhere in the list aborts the whole query with
                        // IllegalArgumentException, thrown out of invoke.
                        if (productId == null) {
                            throw new IllegalArgumentException("Product id must be provided.");
                        }
                        productQueries.add(new ProductQuery(builder));
                    }
                    BillingConnection billingClient = (BillingConnection) billingHandler.billingClient;
                    QueryParams.Builder params = new QueryParams.Builder();
                    {
                        // An empty id list throws here, so completion is never invoked for it.
                        if (productQueries.isEmpty()) {
                            throw new IllegalArgumentException("Product list cannot be empty.");
                        }
                        // Every product is counted as "subs", so the set holds one type and the
                        // same-type check below cannot fail for this list.
                        HashSet productTypeSet = new HashSet();
                        Iterator iterator = productQueries.iterator();
                        while (iterator.hasNext()) {
                            ProductQuery product = (ProductQuery) iterator.next();
                            product.getClass();
                            productTypeSet.add("subs");
                        }
                        if (productTypeSet.size() > 1) {
                            throw new IllegalArgumentException("All products should be of the same product type.");
                        }
                        // Stores the converted list in params.target, and a null conversion
                        // throws.
                        if ((params.target = r_2.p(productQueries)) == null) {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        }
                    }
                    QueryParams config = new QueryParams(params);
                    // Completion receives the outcome of the product query through this callback.
                    DispatchingCallback callback1 = new DispatchingCallback(28, completion);
                    billingClient.queryProducts(config, callback1);
                }
                return unit;
            }
        }
    }
}
