/*
 * Bundles several unrelated one-argument functions behind one Function1: the constructor's opcode
 * picks the branch in invoke, and the argument is cast to whatever that branch expects. Opcode 0
 * is an editor pass that reduces every set entry to today's date or deletes it, and records the
 * kept count under HeartBeatStore.countKey. The other branches format bytes as hex, filter network
 * interfaces, build track keys, act on a remote media client or describe an audio device. Any
 * opcode without its own case, including 3, goes to the audio-device branch. An argument of the
 * wrong type surfaces as a ClassCastException.
 */
package app.messaging;

import android.media.AudioDeviceInfo;

import app.playback2.DebugFormat;
import app.playback2.TrackInfo;

import kotlin.jvm.functions.Function1;

import collections.EnumerationWrapper;

import kotlin.jvm.internal.Intrinsics;
import numbers.BufferDefaults;

import N2.ThreadChecks;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class MultiTask implements Function1 {
    /**
     * Selects the branch in invoke and is fixed at construction.
     */
    public final int opcode;

    public MultiTask(int opcode) {
        this.opcode = opcode;
    }

    /**
     * The store argument is not kept; this constructor only sets opcode 0.
     */
    public MultiTask(HeartBeatStore store) {
        this.opcode = 0;
    }

    @Override // Function1.invoke
    public final Object invoke(Object argument) {
        // Empty fallback for a null label in cases 11 and 12, so the key keeps four fields.
        String label = "";
        switch (this.opcode) {
            case 0:
                // Keeps only the entries that hold today's date and stores how many there are.
                prefs.MetadataEditor editor = (prefs.MetadataEditor) argument;
                long keptCount = 0;
                for (Map.Entry entry : (Set<Map.Entry>) editor.asMap().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        prefs.MetadataKey key = (prefs.MetadataKey) entry.getKey();
                        // Today is computed again for each entry from the current clock.
                        String today = HeartBeatStore.formatDate(System.currentTimeMillis());
                        // An entry holding today and an older date is rewritten to just today and
                        // counted, and one without today is deleted; with three entries of which
                        // two hold today, the count stored is 2.
                        if (((Set) entry.getValue()).contains(today)) {
                            editor.put(key, Collections.singleton(today));
                            keptCount++;
                        } else {
                            editor.remove(key);
                        }
                    }
                }
                // Zero kept entries deletes the count key instead of storing 0.
                if (keptCount != 0) {
                    editor.put(HeartBeatStore.countKey, Long.valueOf(keptCount));
                } else {
                    editor.remove(HeartBeatStore.countKey);
                }
                return null;
            case 1:
                Intrinsics.checkNotNullParameter(argument, "it");
                // The null check runs first; the result is the next shared value offset by 65536,
                // so 0 becomes 65536.
                return Integer.valueOf(BufferDefaults.shared.next() + 65536);
            case 2:
                return Boolean.valueOf(argument == null);
            case 4:
                // Masking with 255 maps the signed byte into 0 to 255 before formatting: byte -1
                // gives FF, where the unmasked int would print as FFFFFFFF.
                byte bByteValue = ((Byte) argument).byteValue();
                Object[] objArr = {Integer.valueOf(bByteValue & 255)};
                return String.format("%02X", Arrays.copyOf(objArr, 1));
            case 5:
                // Same as case 4 but in lower case, so byte -1 gives ff.
                byte bByteValue2 = ((Byte) argument).byteValue();
                Object[] objArr2 = {Integer.valueOf(bByteValue2 & 255)};
                return String.format("%02x", Arrays.copyOf(objArr2, 1));
            case 6:
                RemoteMediaClient playerClient = (RemoteMediaClient) argument;
                Intrinsics.checkNotNullParameter(playerClient, "client");
                // The main-thread check comes before the client is touched, and the call is
                // enqueued only when the client reports ready; otherwise noClientResult is called.
                ThreadChecks.checkMainThread();
                if (playerClient.isReady()) {
                    RemoteMediaClient.enqueue(new A2.StatusCall(playerClient, 5));
                } else {
                    RemoteMediaClient.noClientResult();
                }
                return kotlin.Unit.INSTANCE;
            case 7:
                // Same steps as case 6, but with StatusCall argument 3 instead of 5.
                RemoteMediaClient playerClient2 = (RemoteMediaClient) argument;
                Intrinsics.checkNotNullParameter(playerClient2, "client");
                ThreadChecks.checkMainThread();
                if (playerClient2.isReady()) {
                    RemoteMediaClient.enqueue(new A2.StatusCall(playerClient2, 3));
                } else {
                    RemoteMediaClient.noClientResult();
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                NetworkInterface networkInterface = (NetworkInterface) argument;
                try {
                    // Short-circuits: a down interface is rejected without the loopback or virtual
                    // queries, so only an up, non-loopback, non-virtual interface passes.
                    return Boolean.valueOf(networkInterface.isUp() && !networkInterface.isLoopback() && !networkInterface.isVirtual());
                } catch (SocketException e) {
                    // invoke can't declare SocketException, so it leaves unchecked through
                    // sneakyThrow; the throw keyword lets the compiler see that the branch ends.
                    throw sneakyThrow(e);
                }
            case 9:
                // Copies the address enumeration into a list at once, so the wrapper holds a fixed
                // snapshot.
                ArrayList collectionList = Collections.list(((NetworkInterface) argument).getInetAddresses());
                Intrinsics.checkNotNullExpressionValue(collectionList, "list(...)");
                return new EnumerationWrapper(1, collectionList);
            case 10:
                // Locale.US keeps the lowercasing independent of the device locale, where rules
                // such as the Turkish dotted and dotless i would change letters.
                String lowerCase = ((String) argument).toLowerCase(Locale.US);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                return lowerCase;
            case 11:
                TrackInfo trackInfo = (TrackInfo) argument;
                Intrinsics.checkNotNullParameter(trackInfo, "track");
                String typeText = String.valueOf(trackInfo.type);
                String selectionKey = trackInfo.selectionKey;
                String metadataLabel = trackInfo.metadataLabel;
                if (metadataLabel != null) {
                    label = metadataLabel;
                }
                // Key layout is type:selectionKey:metadataLabel:trackIndex. A null label leaves the
                // third field empty, giving two colons in a row.
                return typeText + ":" + selectionKey + ":" + label + ":" + trackInfo.trackIndex;
            case 12:
                TrackInfo trackInfo2 = (TrackInfo) argument;
                Intrinsics.checkNotNullParameter(trackInfo2, "track");
                String trackType = String.valueOf(trackInfo2.type);
                String trackKey = trackInfo2.selectionKey;
                String trackLabel = trackInfo2.metadataLabel;
                if (trackLabel != null) {
                    label = trackLabel;
                }
                // Builds the same key as case 11; e.g. type 2, key a, a null label and index 0
                // give 2:a::0.
                return trackType + ":" + trackKey + ":" + label + ":" + trackInfo2.trackIndex;
            case 13:
                ((Boolean) argument).booleanValue();
                return kotlin.Unit.INSTANCE;
            default:
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) argument;
                // The builder from describeCounts is extended with the source flag and the product
                // name, each after the label shown.
                StringBuilder description = DebugFormat.describeCounts("id=", audioDeviceInfo.getId(), ",type=", audioDeviceInfo.getType(), ",source=");
                description.append(audioDeviceInfo.isSource());
                description.append(",product=");
                description.append(audioDeviceInfo.getProductName());
                return description.toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception is thrown unchanged; T
        // is inferred as RuntimeException at the call site.
        throw (T) thrown;
    }
}
