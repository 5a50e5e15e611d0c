/*
 * Handles the app's store purchases over a Flutter MethodChannel, and also caches media source
 * factory providers by content type. The three constructors store different types in the shared
 * Object fields, so each method works only on an instance whose constructor stored the types that
 * method casts to. On the purchase path, runWhenConnected queues callbacks while the billing
 * client connects. onPurchasesUpdated and handlePurchase then answer the Result held in
 * pendingResult once and clear it. On the media path, getMediaSourceFactory builds a provider for
 * each content type on first use and reuses it afterwards.
 */
package app.media;

import androidx.media3.exoplayer.source.MediaSource;
import app.events.TaskRunner;
import app.messaging.BillingCallback;
import app.playback2.DebugFormat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.media3.exoplayer.dash.DashMediaSource$Factory;
import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;
import androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import com.android.billingclient.api.BillingResult;

public final class StoreBillingHandler implements PurchasesUpdatedListener {
    /**
     * Holds the MethodChannel in the activity constructor and the per-content-type provider cache,
     * a HashMap, in the extractors constructor.
     */
    public final Object channel;
    public final Object context;
    /**
     * Set once the first connection attempt starts, so that callers arriving while it is in
     * progress only queue their callbacks.
     */
    public boolean isConnecting;
    public Object billingClient;
    /**
     * In the activity constructor this is the list that runWhenConnected appends to.
     * getMediaSourceFactory reads it as the data source factory instead.
     */
    public Object pendingListeners;
    /**
     * Holds the Result of the purchase in progress. onPurchasesUpdated does nothing while it is
     * null, and every answered outcome sets it back to null.
     */
    public Object pendingResult;

    /**
     * Returns the usable ids from the "productIds" argument. EmptyList.INSTANCE is returned when the
     * arguments are not a Map or the value is not a List. Each item passes through toString and
     * StringsKt.trim, and null items and zero-length results are dropped.
     */
    public static List getProductIds(MethodCall call) {
        Object arguments = call.arguments;
        Map map;
        if (arguments instanceof Map) {
            map = (Map) arguments;
        } else {
            map = null;
        }
        if (map != null) {
            Object value = map.get("productIds");
            Iterable iterable;
            if (value instanceof List) {
                iterable = (List) value;
            } else {
                iterable = null;
            }
            if (iterable != null) {
                // Example: [" a ", "a", null, " "] becomes ["a", "a", ""] here; the next step
                // drops the empty string, and distinct leaves ["a"].
                ArrayList trimmed = new ArrayList();
                for (Object item : iterable) {
                    String text;
                    String id;
                    if (item != null && (text = item.toString()) != null) {
                        id = StringsKt.trim(text).toString();
                    } else {
                        id = null;
                    }
                    if (id != null) {
                        trimmed.add(id);
                    }
                }
                ArrayList nonEmpty = new ArrayList();
                int size = trimmed.size();
                int index = 0;
                while (index < size) {
                    Object id = trimmed.get(index);
                    index++;
                    if (((String) id).length() > 0) {
                        nonEmpty.add(id);
                    }
                }
                // Kotlin's distinct keeps the first occurrence of each id, in its original order.
                return CollectionsKt.distinct(nonEmpty);
            }
        }
        return EmptyList.INSTANCE;
    }

    /**
     * This constructor stores two c2.t_2 objects built around this handler, which differ only in
     * their boolean argument.
     */
    public StoreBillingHandler(Context context, StoreBillingHandler channel, Q0.d_2 listener) {
        this.context = context;
        this.channel = channel;
        this.billingClient = listener;
        this.pendingListeners = new c2.t_2(this, true);
        this.pendingResult = new c2.t_2(this, false);
    }

    /**
     * Builds the billing client with this handler as its purchases-updated listener. Its two
     * argument checks throw IllegalArgumentException when the listener or the pending-purchase
     * parameters are missing.
     */
    public StoreBillingHandler(MainActivity mainActivity, BinaryMessenger messenger) {
        R4.h_2.e(mainActivity, "activity");
        R4.h_2.e(messenger, "messenger");
        this.context = mainActivity;
        this.channel = new MethodChannel(messenger, "com.elmelix.app/store_billing");
        c2.a_2 builder = new c2.a_2(mainActivity);
        builder.c = this;
        builder.a = new O0.h_2(14);
        if (builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        } else if (builder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        } else {
            builder.a.getClass();
            c2.b_2 client;
            if (builder.c != null) {
                O0.h_2 params = builder.a;
                PurchasesUpdatedListener listener = builder.c;
                // builder.a() decides whether the client is built as a c2.p_2 or as a plain
                // c2.b_2; both receive the same parameters.
                if (builder.a()) {
                    client = new c2.p_2(params, mainActivity, listener, builder);
                } else {
                    client = new c2.b_2(params, mainActivity, listener, builder);
                }
            } else {
                O0.h_2 params = builder.a;
                if (builder.a()) {
                    client = new c2.p_2(params, mainActivity, builder);
                } else {
                    client = new c2.b_2(params, mainActivity, builder);
                }
            }
            this.billingClient = client;
            // Starts empty; runWhenConnected appends callbacks to it while the client is not
            // connected.
            this.pendingListeners = new ArrayList();
        }
    }

    /**
     * Requires channel to be the HashMap and pendingListeners to hold the data source factory.
     * Content types 0 to 4 map to DASH, SmoothStreaming, HLS, RTSP and progressive providers; any
     * other value throws IllegalArgumentException. Example: the first call with 2 builds and
     * caches an HLS provider, and later calls with 2 return that same provider.
     */
    public final t3.t_2 getMediaSourceFactory(int i) {
        HashMap hashMap = (HashMap) this.channel;
        t3.t_2 provider = (t3.t_2) hashMap.get(i);
        if (provider != null) {
            return provider;
        }
        s0.h_2 dataSourceFactory = (s0.h_2) this.pendingListeners;
        // getClass() turns a null data source factory into an immediate NullPointerException,
        // before any provider captures it.
        dataSourceFactory.getClass();
        if (i == 0) {
            Class asSubclass = DashMediaSource$Factory.class.asSubclass(MediaSource.Factory.class);
            provider = new MediaSourceProvider((Object) asSubclass, dataSourceFactory, 0);
        } else if (i == 1) {
            Class asSubclass2 = SsMediaSource$Factory.class.asSubclass(MediaSource.Factory.class);
            provider = new MediaSourceProvider((Object) asSubclass2, dataSourceFactory, 1);
        } else if (i == 2) {
            Class asSubclass3 = HlsMediaSource$Factory.class.asSubclass(MediaSource.Factory.class);
            provider = new MediaSourceProvider((Object) asSubclass3, dataSourceFactory, 2);
        } else if (i == 3) {
            Class asSubclass4 = RtspMediaSource$Factory.class.asSubclass(MediaSource.Factory.class);
            // The RTSP provider is built from the class alone through its no-argument constructor,
            // so it does not use the data source factory.
            provider = new InstanceProvider(0, (Object) asSubclass4);
        } else if (i == 4) {
            // Passes this handler as the type, so the provider can read the extractors from
            // context when it builds a progressive factory.
            provider = new MediaSourceProvider((Object) this, dataSourceFactory, 3);
        } else {
            throw new IllegalArgumentException(DebugFormat.formatLabel("Unrecognized contentType: ", i));
        }
        hashMap.put(i, provider);
        return provider;
    }

    /**
     * purchase.b() decides the answer: 2 gives pending, 1 gives purchased with the transaction
     * map, and any other value gives failed.
     */
    public final void handlePurchase(Purchase purchase, MethodChannel.Result result) {
        if (purchase.b() == 2) {
            this.pendingResult = null;
            result.success(MapsKt.linkedMapOf(new kotlin.Pair("status", "pending"), new kotlin.Pair("message", "Google Play purchase is pending.")));
        } else if (purchase.b() != 1) {
            this.pendingResult = null;
            result.success(MapsKt.linkedMapOf(new kotlin.Pair("status", "failed"), new kotlin.Pair("message", "Google Play purchase was not completed.")));
        } else {
            // Each branch clears pendingResult before answering, so the same Result is not
            // answered a second time from here.
            this.pendingResult = null;
            result.success(MapsKt.linkedMapOf(new kotlin.Pair("status", "purchased"), new kotlin.Pair("transaction", purchaseToMap(purchase))));
        }
    }

    /**
     * Only the first purchase in the list is reported. Updates that arrive while no Result is
     * pending are ignored.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        R4.h_2.e(billingResult, "billingResult");
        Result castChannelHandler = (Result) this.pendingResult;
        if (castChannelHandler != null) {
            // Code 0 with a non-empty list goes straight to handlePurchase; every other
            // combination is handled in this branch.
            if (billingResult.a != 0 || list == null || list.isEmpty()) {
                int i = billingResult.a;
                if (i != 7) {
                    // Cleared before answering, so an update that arrives later finds no pending
                    // Result and does nothing.
                    this.pendingResult = null;
                    if (i == 1) {
                        castChannelHandler.success(MapsKt.linkedMapOf(new kotlin.Pair("status", "canceled"), new kotlin.Pair("message", "Google Play purchase was canceled.")));
                        return;
                    }
                    // A blank debug message from the billing result is replaced with a fixed
                    // default text.
                    castChannelHandler.success(MapsKt.linkedMapOf(new kotlin.Pair("status", "failed"), new kotlin.Pair("message", StringsKt.isBlank(billingResult.c) ? "Google Play purchase did not complete." : billingResult.c)));
                    return;
                }
                // Item already owned: look up existing subscriptions instead.
                c2.b_2 client = (c2.b_2) this.billingClient;
                TaskRunner taskRunner = new TaskRunner(this, castChannelHandler, null, 6);
                client.getClass();
                // The lookup runs on the client with a 30000 ms timeout. The timeout handler runs
                // on the caller's looper when there is one, and on client.e otherwise.
                if (c2.b_2.e(new Z2.a_2(client, taskRunner, "subs"), 30000L, new z3.u_2(client, 15, taskRunner), Looper.myLooper() == null ? client.e : new Handler(Looper.myLooper()), client.d()) == null) {
                    BillingResult r = client.r();
                    client.v(25, 9, r);
                    com.google.android.gms.internal.play_billing.p_2 emptyList = com.google.android.gms.internal.play_billing.r_2.q;
                    // When the client's e call returns null, the TaskRunner gets client.r()'s
                    // result at once instead of waiting for the lookup.
                    taskRunner.onPurchasesResult(r, com.google.android.gms.internal.play_billing.v_2.t);
                    return;
                }
                return;
            }
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            handlePurchase((Purchase) list.get(0), castChannelHandler);
        }
    }

    /**
     * The product id is the first entry of purchase.a(), or an empty string if there is none. The
     * context must be an Activity, so this works only on an instance built by the activity
     * constructor.
     */
    public final Map purchaseToMap(Purchase purchase) {
        String str = (String) CollectionsKt.firstOrNull(purchase.a());
        if (str == null) {
            str = "";
        }
        String optString = purchase.c.optString("orderId");
        if (TextUtils.isEmpty(optString)) {
            optString = null;
        }
        // An empty or missing orderId falls back to purchase.c(). The same value is also sent as
        // originalTransactionId and as purchaseToken.
        if (optString == null) {
            optString = purchase.c();
            R4.h_2.d(optString, "getPurchaseToken(...)");
        }
        return MapsKt.linkedMapOf(new kotlin.Pair("transactionId", optString), new kotlin.Pair("originalTransactionId", purchase.c()), new kotlin.Pair("productId", str), new kotlin.Pair("purchaseToken", purchase.c()), new kotlin.Pair("packageName", ((Activity) this.context).getPackageName()), new kotlin.Pair("environment", "GooglePlay"));
    }

    public final void queryProductDetails(List list, Q4.p_2 callback) {
        // With no ids, the callback gets a result with code 5 and a message straight away, and no
        // connection is attempted.
        if (list.isEmpty()) {
            BillingResult.Builder builder = BillingResult.newBuilder();
            builder.b = 5;
            builder.a = "No Google Play product IDs are configured.";
            callback.f(builder.build(), EmptyList.INSTANCE);
            return;
        }
        // Otherwise the product query is wrapped in a BillingCallback and runs only after
        // runWhenConnected gives it a connection result.
        runWhenConnected(new BillingCallback(callback, list, this, 2));
    }

    public final void runWhenConnected(Function1 callback) {
        c2.b_2 client = (c2.b_2) this.billingClient;
        client.getClass();
        // When client.n() reports true, the callback runs synchronously with a result code of 0.
        if (client.n()) {
            BillingResult.Builder builder = BillingResult.newBuilder();
            builder.b = 0;
            callback.invoke(builder.build());
            return;
        }
        ((ArrayList) this.pendingListeners).add(callback);
        if (!this.isConnecting) {
            this.isConnecting = true;
            // Only the first queued caller starts a connection; the listener receives this
            // handler.
            client.c(new w2.BillingConnectionListener(22, this));
        }
    }

    /**
     * Builds the media-provider form of the handler: context holds the extractors that
     * MediaSourceProvider reads, pendingResult holds the options, and channel and billingClient
     * each start as an empty HashMap.
     */
    public StoreBillingHandler(S0.m_2 extractors, j4.e_2 options) {
        this.context = extractors;
        this.pendingResult = options;
        this.channel = new HashMap();
        this.billingClient = new HashMap();
        this.isConnecting = true;
    }
}
