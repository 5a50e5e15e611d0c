/*
 * Runs heartbeat work on the controller's executor: kind 0 reads and encodes, and any other kind
 * records. Reading takes the stored heartbeats, runs a MultiTask transaction on the store and
 * returns the list as gzip-compressed, Base64-encoded JSON. Recording adds the current date under
 * the current full library version through a kind-0 BillingCallback transaction. Both branches
 * lock the controller first and then the store.
 */
package app.messaging;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import keys.KeyFactory;

import libraryversion.LibraryVersionSet;

import storage.MetadataKey;

public final class HeartbeatTask implements Callable {

    public final int kind;
    public final HeartbeatController controller;

    public HeartbeatTask(HeartbeatController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (kind) {
            case 0: {
                HeartbeatController controller = this.controller;
                // Holding the controller lock serialises reads and records issued through the same
                // controller.
                synchronized (controller) {
                    HeartBeatStore store = (HeartBeatStore) controller.storage.get();
                    // The heartbeats are taken before the MultiTask transaction runs.
                    ArrayList list = store.takeHeartbeats();
                    synchronized (store) {
                        store.store.transact(new MultiTask(store));
                    }
                    JSONArray heartbeats = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        HeartbeatInfo info = (HeartbeatInfo) list.get(i);
                        JSONObject object = new JSONObject();
                        object.put("agent", info.agent);
                        object.put("dates", new JSONArray(info.dates));
                        heartbeats.put(object);
                    }
                    // Example payload:
                    // {"heartbeats":[{"agent":"a","dates":["d1","d2"]}],"version":"2"}.
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", heartbeats);
                    payload.put("version", "2");
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // Flags 11 combine Base64 NO_PADDING, NO_WRAP and URL_SAFE, which gives a
                    // single line with no padding characters.
                    Base64OutputStream base64 = new Base64OutputStream(output, 11);
                    try {
                        GZIPOutputStream gzip = new GZIPOutputStream(base64);
                        try {
                            gzip.write(payload.toString().getBytes("UTF-8"));
                        } catch (Throwable error) {
                            try {
                                gzip.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        // gzip must close before base64 so that the gzip trailer reaches the
                        // encoder. base64 must close before output is read so that its last
                        // characters are flushed.
                        gzip.close();
                    } catch (Throwable error) {
                        try {
                            base64.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    base64.close();
                    return output.toString("UTF-8");
                }
            }
            default: {
                HeartbeatController controller = this.controller;
                synchronized (controller) {
                    HeartBeatStore store = (HeartBeatStore) controller.storage.get();
                    // The date comes from the current wall-clock time formatted by
                    // HeartBeatStore.formatDate, so calls that format to the same date update the
                    // same entry.
                    long now = System.currentTimeMillis();
                    String version = ((LibraryVersionSet) controller.provider.get()).getFullVersion();
                    synchronized (store) {
                        String date = HeartBeatStore.formatDate(now);
                        MetadataKey key = KeyFactory.stringSetKey(version);
                        store.store.transact(new BillingCallback(store, date, version, key));
                    }
                    return null;
                }
            }
        }
    }
}
