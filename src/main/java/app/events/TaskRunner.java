/*
 * Multiplexes many unrelated callbacks through one class: the kind field picks the behavior, and
 * target, firstArg and secondArg hold the captured values that each branch casts to its own types.
 * Purchase-query results become replies on a Flutter MethodChannel Result; applyQuery inserts an
 * event into the SQLite store, reads stored events back, or builds a metrics export; other methods
 * start a recognition request, hand media settings to a handler, or build a task list. storeEvent
 * links two roles by building a kind-9 runner, running it through the store's runInTransaction and
 * then scheduling the destination.
 */
package app.events;

import com.android.billingclient.api.Purchase;

import io.flutter.plugin.common.MethodCall;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import app.media.StoreBillingHandler;
import app.payments.PurchaseQueryResult;
import io.flutter.plugin.common.MethodChannel.Result;
import android.text.TextUtils;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Base64;
import android.util.Log;
import app.billing.DispatchTask;
import app.bridge.RtspResponseTask;
import app.builders.EventEntryBuilder;
import app.callbacks.CallbackOwner;
import app.format.EventPriority;
import app.format.PayloadEncoding;
import app.futures.Callback1;
import app.futures.InlineExecutor;
import app.futures.PendingTask;
import app.futures.ResultFuture;
import app.lists.TaskList;
import app.lists.TaskListBuilder;
import app.lists.TaskListResult;
import app.logging.LogUtil;
import app.media.MediaHandler;
import app.media.MediaParams;
import app.messaging.MetricsBuilder;
import app.metrics.ConfigHolder;
import app.metrics.DropReason;
import app.metrics.DroppedEvent;
import app.metrics.EventBucket;
import app.metrics.ExportResult;
import app.metrics.GlobalState;
import app.metrics.StoreConfig;
import app.player.ItemList;
import app.priority.PriorityMapper;
import app.scheduling.EventStoreHolder;
import app.store.LocalEventStore;
import app.store.QueryFunction;
import app.store.StoreLimits;
import app.store.StoredEvent;
import app.sync.InnerTaskBuilder;
import app.tasks.TaskFactory;
import app.tasks.TaskItem;
import app.transport.Destination;
import app.transport.EventEntry;
import app.transport.EventPayload;
import app.util.Acceptor;
import app.util.BundleUtils;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TaskRunner implements RecognitionListener2, Callback1, Acceptor, InnerTaskBuilder, QueryFunction, com.android.billingclient.api.PurchasesResponseListener {
    /**
     * Selects the branch in methods that switch on it; the casts of target, firstArg and secondArg
     * are only valid for the kind the runner was built with.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Recognition role used by onSendResult: holder goes into target, extras into firstArg and the
     * receiver into secondArg, with kind fixed at 0.
     */
    public TaskRunner(RecognizerHolder holder, Session session, Bundle extras, ResultReceiver resultReceiver) {
        kind = 0;
        this.target = holder;
        firstArg = extras;
        this.secondArg = resultReceiver;
    }

    /**
     * Kind 6 restores an existing subscription for one optional productId; every other kind
     * answers a purchase query for the product ids in a MethodCall. Both reply only through
     * handler.success, with a status map or a purchase map or null, never through an error call.
     */
    public void onPurchasesResult(PurchaseQueryResult billingResult, List purchases) {
        Object selected;
        switch (kind) {
            case 6:
                {
                    StoreBillingHandler store = (StoreBillingHandler) target;
                    Result handler = (Result) firstArg;
                    String productId = (String) secondArg;
                    Intrinsics.checkNotNullParameter(billingResult, "purchasesResult");
                    Intrinsics.checkNotNullParameter(purchases, "purchases");
                    // A non-zero code means the query failed; the store's pendingResult is cleared
                    // before the failure map is sent.
                    if (billingResult.code != 0) {
                        store.pendingResult = null;
                        Pair status = new Pair("status", "failed");
                        String message = billingResult.message;
                        // TextUtils.isEmpty is true for both null and "", so either one gets the
                        // fixed fallback text.
                        String errorMessage = TextUtils.isEmpty(message) ? "Unable to restore the existing Google Play subscription." : message;
                        handler.success(MapsKt.linkedMapOf(status, new Pair("message", errorMessage)));
                    } else {
                        ArrayList matching = new ArrayList();
                        Iterator iterator = purchases.iterator();
                        while (iterator.hasNext()) {
                            Object current = selected = iterator.next();
                            Purchase purchase = (Purchase) selected;
                            // Keeps a purchase only when b() returns 1 and, if productId is
                            // non-null, the list from a() contains it; a null productId accepts
                            // any product.
                            if (purchase.b() == 1 && (productId == null || purchase.a().contains(productId))) {
                                matching.add(current);
                            }
                        }
                        // keep the matching purchase with the latest purchaseTime
                        Iterator iterator1 = matching.iterator();
                        if (!iterator1.hasNext()) {
                            selected = null;
                        } else {
                            selected = iterator1.next();
                            if (iterator1.hasNext()) {
                                long optLong = ((Purchase) selected).c.optLong("purchaseTime");
                                do {
                                    Object current;
                                    Object candidate = current = iterator1.next();
                                    long optLong1 = ((Purchase) current).c.optLong("purchaseTime");
                                    // Strict less-than keeps the earlier element on ties. Example:
                                    // purchaseTime values 5, 9, 9 select the second purchase,
                                    // because the third is not greater than 9.
                                    if (optLong < optLong1) {
                                        selected = candidate;
                                        optLong = optLong1;
                                    }
                                } while (iterator1.hasNext());
                            }
                        }
                        Purchase purchase = (Purchase) selected;
                        // No purchase passed the filter, so the request is ended with a failed
                        // status instead of a purchase.
                        if (purchase == null) {
                            store.pendingResult = null;
                            handler.success(MapsKt.linkedMapOf(new Pair("status", "failed"),
                                    new Pair("message",
                                    "Google Play reports an existing subscription, but no active purchase could be restored.")));
                        } else {
                            // From here handlePurchase owns the reply through the same handler.
                            store.handlePurchase(purchase, handler);
                        }
                    }
                    return;
                }
            default:
                {
                    // Argument order differs from kind 6: the Result is in target and the
                    // StoreBillingHandler in firstArg.
                    Result handler = (Result) target;
                    StoreBillingHandler billingStore = (StoreBillingHandler) firstArg;
                    MethodCall binding = (MethodCall) secondArg;
                    Intrinsics.checkNotNullParameter(billingResult, "purchasesResult");
                    Intrinsics.checkNotNullParameter(purchases, "purchases");
                    // A failed query reports success(null), the same result the caller gets when
                    // no purchase matches.
                    if (billingResult.code != 0) {
                        handler.success(null);
                    } else {
                        // The requested ids become a set; an empty set means any product passes
                        // and only the b() check applies.
                        Set set = CollectionsKt.toSet(StoreBillingHandler.getProductIds(binding));
                        ArrayList matching = new ArrayList();
                        Iterator iterator = purchases.iterator();
                        l1: while (iterator.hasNext()) {
                            Object current = selected = iterator.next();
                            Purchase purchase = (Purchase) selected;
                            if (purchase.b() == 1) {
                                // With a non-empty set, a purchase needs at least one id from a()
                                // in the set; an empty id list skips it at once.
                                if (!set.isEmpty()) {
                                    ArrayList productIds = purchase.a();
                                    if (productIds.isEmpty()) {
                                        continue;
                                    }
                                    int count = productIds.size();
                                    int index = 0;
                                    Object candidate;
                                    // Scans ids until one is in the set; running past the last id
                                    // jumps to the next purchase through continue l1. Example: set
                                    // {"a","b"} and ids ["c","b"] fail on "c", stop on "b", and
                                    // the purchase is added.
                                    do {
                                        if (index >= count) {
                                            continue l1;
                                        }
                                        candidate = productIds.get(index);
                                        index++;
                                    } while (!set.contains((String) candidate));
                                }
                                matching.add(current);
                            }
                        }
                        // keep the matching purchase with the latest purchaseTime
                        Iterator iterator1 = matching.iterator();
                        if (!iterator1.hasNext()) {
                            selected = null;
                        } else {
                            selected = iterator1.next();
                            if (iterator1.hasNext()) {
                                long optLong = ((Purchase) selected).c.optLong("purchaseTime");
                                do {
                                    Object current;
                                    Object candidate = current = iterator1.next();
                                    long optLong1 = ((Purchase) current).c.optLong("purchaseTime");
                                    if (optLong < optLong1) {
                                        selected = candidate;
                                        optLong = optLong1;
                                    }
                                } while (iterator1.hasNext());
                            }
                        }
                        // The same latest-purchaseTime choice as kind 6; with no match the caller
                        // gets success(null).
                        Purchase purchase = (Purchase) selected;
                        if (purchase == null) {
                            handler.success(null);
                        } else {
                            handler.success(billingStore.purchaseToMap(purchase));
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Passes the settings' controller, the stored MediaParams and the CallbackOwner to the handler
     * given as input.
     */
    @Override public final void accept(Object input) {
        RecognizerSettings settings = (RecognizerSettings) target;
        MediaParams params = (MediaParams) firstArg;
        CallbackOwner owner = (CallbackOwner) secondArg;
        ((MediaHandler) input).handle(settings.controller, params, owner);
    }

    /**
     * In every kind target is the LocalEventStore; kind 9 inserts an event and returns its row id,
     * kind 10 turns cursor rows into StoredEvent entries and returns null, and any other kind
     * builds an ExportResult from dropped-event rows.
     */
    @Override
    public Object applyQuery(Object input) {
        int kind = this.kind;
        DropReason cacheFull = DropReason.CACHE_FULL;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        LocalEventStore store = (LocalEventStore) target;
        switch (kind) {
            case 9:
                {
                    EventEntry event = (EventEntry) firstArg;
                    EventPayload payload = event.payload;
                    String transportName = event.transportName;
                    Destination transportContext = (Destination) secondArg;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    Integer zero = 0;
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    // Database size is page_size times page_count; for example 4096-byte pages
                    // times 250 pages give 1,024,000 bytes.
                    long databaseSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    StoreLimits limits = store.limits;
                    Long result;
                    // At or above the limit nothing is inserted: one CACHE_FULL drop is recorded
                    // for the transport name and -1 is returned in place of a row id.
                    if (databaseSize >= limits.maxBytes) {
                        store.recordDrop(1L, cacheFull, transportName);
                        result = -1L;
                    } else {
                        long contextId;
                        // Reuses the transport_contexts row for this destination if one exists;
                        // otherwise inserts one with next_request_ms 0 and extras stored as Base64
                        // with default flags, leaving the column unset when extras is null.
                        Long existingId = LocalEventStore.findTransportContextId(database, transportContext);
                        if (existingId != null) {
                            contextId = existingId;
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("backend_name", transportContext.backendName);
                            values.put("priority", Integer.valueOf(PriorityMapper.toInt(transportContext.priority)));
                            values.put("next_request_ms", zero);
                            byte[] extras = transportContext.extras;
                            if (extras != null) {
                                values.put("extras", Base64.encodeToString(extras, 0));
                            }
                            contextId = database.insert("transport_contexts", null, values);
                        }
                        // The same limit decides whether the payload is stored inline and sets the
                        // size of each chunk when it is not.
                        int chunkSize = limits.maxPayloadBytes;
                        byte[] payloadBytes = payload.bytes;
                        boolean inline;
                        if (payloadBytes.length <= chunkSize) {
                            inline = true;
                        } else {
                            inline = false;
                        }
                        ContentValues values = new ContentValues();
                        values.put("context_id", Long.valueOf(contextId));
                        values.put("transport_name", transportName);
                        values.put("timestamp_ms", Long.valueOf(event.eventMillis));
                        values.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                        values.put("payload_encoding", payload.encoding.name);
                        values.put("code", event.code);
                        values.put("num_attempts", zero);
                        values.put("inline", Boolean.valueOf(inline));
                        // A chunked event keeps an empty payload column; its bytes live only in
                        // event_payloads.
                        values.put("payload", inline ? payloadBytes : new byte[0]);
                        long eventId = database.insert("events", null, values);
                        // payloads over the inline limit are split into numbered chunks
                        if (!inline) {
                            // Example: 2500 bytes with a 1000-byte limit give ceil(2.5) = 3
                            // chunks, covering [0,1000), [1000,2000) and [2000,2500) with
                            // sequence_num 1, 2 and 3.
                            int chunkCount = (int) Math.ceil((double) payloadBytes.length / chunkSize);
                            for (int seq = 1; seq <= chunkCount; seq++) {
                                byte[] chunk = Arrays.copyOfRange(payloadBytes, (seq - 1) * chunkSize, Math.min(seq * chunkSize, payloadBytes.length));
                                ContentValues chunkValues = new ContentValues();
                                chunkValues.put("event_id", Long.valueOf(eventId));
                                chunkValues.put("sequence_num", Integer.valueOf(seq));
                                chunkValues.put("bytes", chunk);
                                database.insert("event_payloads", null, chunkValues);
                            }
                        }
                        // Each metadata entry becomes its own event_metadata row keyed by the new
                        // event id.
                        for (Iterator iterator = Collections.unmodifiableMap(event.metadata).entrySet().iterator(); iterator.hasNext();) {
                            Map.Entry mapEntry = (Map.Entry) iterator.next();
                            ContentValues metaValues = new ContentValues();
                            metaValues.put("event_id", Long.valueOf(eventId));
                            metaValues.put("name", (String) mapEntry.getKey());
                            metaValues.put("value", (String) mapEntry.getValue());
                            database.insert("event_metadata", null, metaValues);
                        }
                        result = eventId;
                    }
                    // Either the new events row id or -1 when the size limit was reached.
                    return result;
                }
            case 10:
                {
                    // Expects cursor columns in order: id, transport_name, timestamp_ms,
                    // uptime_ms, payload_encoding, payload, code, inline; each row is added to the
                    // caller's list in place.
                    ArrayList list = (ArrayList) firstArg;
                    Destination transportContext = (Destination) secondArg;
                    Cursor cursor = (Cursor) input;
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        int inline = cursor.getInt(7) != 0 ? 1 : 0;
                        EventEntryBuilder builder = new EventEntryBuilder();
                        builder.metadata = new HashMap();
                        String transportName = cursor.getString(1);
                        // A null transport name throws and stops the read, leaving the rows before
                        // it already added to the list.
                        if (transportName == null) {
                            throw new NullPointerException("Null transportName");
                        }
                        builder.transportName = transportName;
                        builder.eventMillis = cursor.getLong(2);
                        builder.uptimeMillis = cursor.getLong(3);
                        if (inline != 0) {
                            String encodingName = cursor.getString(4);
                            // A null encoding column falls back to
                            // LocalEventStore.DEFAULT_ENCODING.
                            PayloadEncoding encoding = encodingName == null ? LocalEventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                            byte[] payloadBytes = cursor.getBlob(5);
                            builder.payload = new EventPayload(encoding, payloadBytes);
                        } else {
                            String encodingName = cursor.getString(4);
                            PayloadEncoding encoding = encodingName == null ? LocalEventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                            // Chunks are fetched ordered by sequence_num so that joining them
                            // rebuilds the bytes in the order they were split; the cursor is
                            // closed in finally even if reading fails.
                            Cursor chunkCursor = store.getDatabase().query("event_payloads", new String[] {"bytes"}, "event_id = ?", new String[] {String.valueOf(eventId)}, null, null, "sequence_num");
                            byte[] assembled;
                            try {
                                ArrayList chunks = new ArrayList();
                                int total = 0;
                                while (chunkCursor.moveToNext()) {
                                    byte[] chunkBytes = chunkCursor.getBlob(0);
                                    chunks.add(chunkBytes);
                                    total += chunkBytes.length;
                                }
                                // Two passes: the total length is summed first so the buffer is
                                // allocated once, then each chunk is copied at a running offset.
                                assembled = new byte[total];
                                int offset = 0;
                                for (int index = 0; index < chunks.size(); index++) {
                                    byte[] chunk = (byte[]) chunks.get(index);
                                    System.arraycopy(chunk, 0, assembled, offset, chunk.length);
                                    offset += chunk.length;
                                }
                            } finally {
                                chunkCursor.close();
                            }
                            builder.payload = new EventPayload(encoding, assembled);
                        }
                        // The code is set only when the column is not NULL; otherwise the builder
                        // keeps its default.
                        if (!cursor.isNull(6)) {
                            builder.code = cursor.getInt(6);
                        }
                        EventEntry event = builder.build();
                        // Every stored event is paired with the one destination passed in
                        // secondArg.
                        list.add(new StoredEvent(eventId, transportContext, event));
                    }
                    return null;
                }
            default:
                {
                    // Groups dropped-event rows by the key in column 0, then adds the global
                    // state, the storage size and the instance id to the MetricsBuilder and
                    // returns them as one ExportResult.
                    HashMap map = (HashMap) firstArg;
                    MetricsBuilder channel = (MetricsBuilder)secondArg;
                    Cursor cursor = (Cursor)input;
				
					
				// getClass on a null store throws NullPointerException here, before the cursor is
				// read.
				store.getClass();
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(0);
                            int reasonCode = cursor.getInt(1);
                            DropReason reason = DropReason.REASON_UNKNOWN;
                            // Codes 1 to 6 map to named reasons, for example 2 to CACHE_FULL; 0
                            // stays REASON_UNKNOWN silently, and any other value, such as 9, logs
                            // a warning and also becomes REASON_UNKNOWN.
                            if (reasonCode != 0) {
                                if (reasonCode == 1) {
                                    reason = DropReason.MESSAGE_TOO_OLD;
                                } else if (reasonCode == 2) {
                                    reason = cacheFull;
                                } else if (reasonCode == 3) {
                                    reason = DropReason.PAYLOAD_TOO_BIG;
                                } else if (reasonCode == 4) {
                                    reason = DropReason.MAX_RETRIES_REACHED;
                                } else if (reasonCode == 5) {
                                    reason = DropReason.INVALID_PAYLOD;
                                } else if (reasonCode == 6) {
                                    reason = DropReason.SERVER_ERROR;
                                } else {
                                    LogUtil.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                                }
                            }
                            long eventTime = cursor.getLong(2);
                            // The first row for a key creates its list, so later rows with the
                            // same key append to it.
                            if (!map.containsKey(key)) {
                                map.put(key, new ArrayList());
                            }
                            ((List)map.get(key)).add(new DroppedEvent(eventTime, reason));
                        }
                        // One EventBucket per key, holding an unmodifiable view of its list;
                        // HashMap iteration order decides bucket order, not row order.
                        for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                            String key = (String) entry.getKey();
                            List bucketEvents = Collections.unmodifiableList((List) entry.getValue());
                            EventBucket bucket = new EventBucket(key, bucketEvents);
                            ((ArrayList)channel.buckets).add(bucket);
                        }
                        // The current time is read before the transaction and paired with the
                        // stored last upload time.
                        long now = store.clock.getTime();
					SQLiteDatabase database = store.getDatabase();
					database.beginTransaction();
					GlobalState globalState;
					try {
						// Only the first row of global_log_event_state is read, for its
						// last_metrics_upload_ms.
						Cursor cursor2 = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
						try {
							cursor2.moveToNext();
							long lastUpload = cursor2.getLong(0);
							globalState = new GlobalState(lastUpload, now);
						} finally {
							cursor2.close();
						}
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
					channel.globalState = globalState;
					long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long databaseSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                    // Storage size is reported against StoreLimits.DEFAULT.maxBytes, not against
                    // the store's own limits used in kind 9.
                    long maxStorageBytes = StoreLimits.DEFAULT.maxBytes;
                    StoreConfig storeConfig = new StoreConfig(databaseSize, maxStorageBytes);
					channel.config = new ConfigHolder(storeConfig);
					channel.uid = (String)store.instanceIdProvider.get();
                    // The buckets go out as an unmodifiable view of the builder's list.
                    return new ExportResult((GlobalState) channel.globalState, Collections.unmodifiableList((ArrayList) channel.buckets), (ConfigHolder) channel.config, (String) channel.uid);
                }
        }
    }



    @Override
    public void onSendResult(RecognitionRequest request) {
        RecognizerHolder holder = (RecognizerHolder) target;
        Bundle extras = (Bundle) firstArg;
        ResultReceiver receiver = (ResultReceiver) secondArg;
        RecognizerCore core = holder.core;

        PendingTask task = core.start(request);
        if (receiver != null) {
            // The listener is an RtspResponseTask of kind 8 built around the same task and
            // receiver, registered with InlineExecutor.INSTANCE.
            task.addOnCompleteListener(new RtspResponseTask(task, 8, receiver), InlineExecutor.INSTANCE);
        }
    }

    @Override
    public Object storeEvent() {
        EventStoreHolder holder = (EventStoreHolder) target;
        Destination transportContext = (Destination) firstArg;
        EventEntry event = (EventEntry) secondArg;
        LocalEventStore store = (LocalEventStore) holder.store;
        store.getClass();
        EventPriority priority = transportContext.priority;
        String transportName = event.transportName;
        String backend = transportContext.backendName;
        String tag = LogUtil.tagFor("SQLiteEventStore");
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backend);
        }
        ((Long) store.runInTransaction(new TaskRunner(store, event, transportContext, 9))).getClass();
        // Runs after the insert returns, including when it returned -1 because the size limit was
        // reached.
        holder.scheduler.schedule(transportContext, 1, false);
        return null;
    }

    @Override
    public TaskListResult buildInnerTasks(int variant, ItemList items, int[] ids) {
        TaskFactory factory = (TaskFactory) target;
        String first = (String) firstArg;
        String second = (String) secondArg;
        TaskListBuilder builder = TaskList.builder();

        for (int index = 0; index < items.length; index++) {
            builder.add(new TaskItem(variant, items, index, factory, ids[index], first, second));
        }

        return builder.build();
    }

    /**
     * General form used by most roles; the argument order target, firstArg, secondArg, kind must
     * match the casts in the branch for that kind.
     */
    public TaskRunner(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
