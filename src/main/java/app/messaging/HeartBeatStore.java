/*
 * Keeps per-day usage records in a LocalStore whose name is a fixed prefix plus the caller's
 * suffix. String-set entries hold UTC date strings made by formatDate, and long entries hold times
 * and counts. takeHeartbeats reads every set entry, drops today's date and returns the rest as
 * HeartBeatEntry objects, then stamps globalKey with the current time through SeekTask opcode 0.
 * updateLastUsed writes a time only when it falls on a different date than the stored one, and
 * getKey and removeValue find and strip one date inside an editor. Both instance methods lock this
 * instance, so their reads and writes don't interleave.
 */
package app.messaging;

import android.content.Context;
import android.os.Build;

import concurrency.TaskAwaiter;

import extensions.PreferenceExtensions;

import keys.KeyFactory;

import prefs.MetadataEditor;
import prefs.MetadataKey;

import storage.LocalStore;
import storage.ReadAllTask;
import storage.WriteTask;

import text.TextJoin;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class HeartBeatStore {
    /**
     * Long entry that MultiTask opcode 0 sets to the number of set entries it kept, or removes
     * when it kept none.
     */
    public static final MetadataKey countKey = KeyFactory.longKey("fire-count");
    /**
     * Long entry that takeHeartbeats sets, via SeekTask opcode 0, to the time of each take.
     */
    public static final MetadataKey globalKey = KeyFactory.longKey("fire-global");
    public static final MetadataKey lastUsedKey = KeyFactory.stringKey("last-used-date");
    public final LocalStore store;

    public HeartBeatStore(Context context, String suffix) {
        // Each suffix gets its own store, so stores made with different suffixes share no entries.
        this.store = new LocalStore(context, TextJoin.concat("FirebaseHeartBeat", suffix));
    }

    // Formats the UTC date of the given time as yyyy-MM-dd.
    public static String formatDate(long timeMs) {
        SimpleDateFormat simpleDateFormat;
        // Uses java.time on API 26 and up, where it is available, and falls back to
        // SimpleDateFormat with a fixed locale otherwise.
        if (Build.VERSION.SDK_INT >= 26) {
            return (String) Instant.ofEpochMilli(timeMs).atZone(ZoneOffset.UTC).toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE);
        }
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        return simpleDateFormat.format(new Date(timeMs));
    }

    /**
     * Returns a string-set key named after the first entry, in the map's iteration order, whose
     * set value holds the date; non-set values are skipped, and null means no set holds it.
     */
    public static MetadataKey getKey(MetadataEditor metadataEditor, String date) {
        for (Map.Entry entry : (Set<Map.Entry>) metadataEditor.asMap().entrySet()) {
            if (entry.getValue() instanceof Set) {
                Iterator it = ((Set) entry.getValue()).iterator();
                while (it.hasNext()) {
                    if (date.equals((String) it.next())) {
                        return KeyFactory.stringSetKey(((MetadataKey) entry.getKey()).name);
                    }
                }
            }
        }
        return null;
    }

    public static void removeValue(MetadataEditor metadataEditor, String date) {
        MetadataKey key = getKey(metadataEditor, date);
        if (key == null) {
            return;
        }
        // Copies the set before removing, so the editor's stored set isn't changed in place; a set
        // left empty is deleted rather than stored, e.g. {d} minus d deletes the key while {d, e}
        // minus d stores {e}.
        HashSet dates = new HashSet((Collection) PreferenceExtensions.getOrDefault(metadataEditor, key, new HashSet()));
        dates.remove(date);
        if (dates.isEmpty()) {
            metadataEditor.remove(key);
        } else {
            metadataEditor.putSet(key, dates);
        }
    }

    public final ArrayList takeHeartbeats() {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList();
            // Today's date is left out of each returned list, so a set holding only today yields
            // no entry at all.
            String today = formatDate(System.currentTimeMillis());
            LocalStore localStore = this.store;
            localStore.getClass();
            // Blocks until ReadAllTask finishes, then walks every stored entry; only set values
            // are taken.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) TaskAwaiter.await(new ReadAllTask(localStore, null))).entrySet()) {
                if (entry.getValue() instanceof Set) {
                    HashSet hashSet = new HashSet((Set) entry.getValue());
                    hashSet.remove(today);
                    if (!hashSet.isEmpty()) {
                        arrayList.add(new HeartBeatEntry(((MetadataKey) entry.getKey()).name, new ArrayList(hashSet)));
                    }
                }
            }
            long now = System.currentTimeMillis();
            synchronized (this) {
                // The stamp is taken after the read; this edit only writes globalKey.
                this.store.edit(new SeekTask(0, now));
            }
        }
        return arrayList;
    }

    public final synchronized boolean updateLastUsed(MetadataKey metadataKey, long timeMs) {
        // A missing value reads as -1, which falls on the day before the epoch in UTC, so the
        // first call with any later time writes.
        Long lastUsed = (Long) this.store.get(metadataKey, -1L);
        // Compares calendar days, not instants: two times an hour apart on the same UTC day return
        // false and write nothing.
        if (formatDate(lastUsed.longValue()).equals(formatDate(timeMs))) {
            return false;
        }
        LocalStore localStore = this.store;
        Long value = Long.valueOf(timeMs);
        localStore.getClass();
        // Waits for the write to finish before returning true, so a following call reads the new
        // value.
        TaskAwaiter.await(new WriteTask(localStore, metadataKey, value, null));
        return true;
    }
}
