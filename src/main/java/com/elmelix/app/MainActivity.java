package com.elmelix.app;

import app.bridge.Formatter;
import app.bridge.TypedDelegate;

import boot.TvBootSupport;
import A2.LoadCall;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import A2.ReceiverStateCallback;
import A2.StatusCall;

import app.billing.AbstractPlayerController;
import app.billing.BooleanParcelable;
import app.billing.VideoPlayerPlugin;

import app.iptv.player.LivePlaybackSession;
import app.iptv.player.LivePlayerView;

import app.events.TaskRunnable;
import C1.CastBroadcastReceiver;
import C1.DeferredLaunch;

import D2.CastNamespaces;
import D2.TaggedLogger;

import androidx.media3.ui.PlayerView;

import kotlin.NoWhenBranchMatchedException;

import F2.CastNamespaceListener;
import com.google.android.gms.cast.tv.CastReceiverContext;

import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;

import G4.ArraySequence;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import com.google.android.gms.common.images.WebImage;

import N0.PermissionHandler;

import N2.ThreadChecks;

import app.messaging.MultiTask;

import app.playback.VodEventTask;

import app.player.DispatchRunnable;
import player.DelayedStatusRunnable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import media.support.MediaUtils;

import io.flutter.plugin.common.MethodChannel;

import X4.FilteredSequence;
import X4.MappedSequence;
import X4.Sequence;

import libraryversion.TaggedDispatcher;

import kotlin.text.Charsets;
import Y4.SessionHandoffResult;
import kotlin.text.StringsKt;
import kotlin.text.Regex;


import android.app.Activity;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Base64;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;

import androidx.mediarouter.app.MediaRouteButton;

import b2.SessionSupplier;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.tv.internal.CastTvHostService;
import com.google.android.gms.cast.tv.media.MediaManager;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.cast_tv.s1_2;
import com.google.android.gms.internal.play_billing.RuntimeHooks;

import app.playback2.AppSignatures;
import app.playback2.Candidate;
import io.flutter.plugin.common.MethodChannel.Result;
import app.playback2.CastConnectLoader;
import app.playback2.CastDirectMessageListener;
import app.playback2.CastLoadResultCallback;
import app.playback2.CastMediaSessionController;
import app.playback2.CastReceiverStatusHandler;
import app.playback2.ClearSessionCallback;
import app.playback2.DebugFormat;
import app.playback2.ExclusiveReleaseCallback;
import app.playback2.DeferredTask;
import app.playback2.PendingTaskScheduler;
import app.playback2.HandoffResultCallback;
import app.playback2.LaunchActivityAction;
import app.playback2.MobileCastSource;
import app.playback2.LocalProvisioningSession;
import app.playback2.NotificationHelper;
import app.playback2.QueuedCastConnectLoad;
import app.playback2.UpdateOrJoinTask;
import app.playback2.ReceiverLifecycleListener;
import app.playback2.CastReceiverPlaybackTask;
import app.playback2.CastSessionUpdater;
import app.playback2.DirectControlHandler;
import app.playback2.HashCombiner;
import app.playback2.SurfaceHandoffCallback;
import app.playback2.SurfaceLeaseManager;
import app.playback2.SurfaceOwner;
import app.playback2.SurfaceReturnAction;
import app.playback2.SurfaceHandoffCallback;
import app.playback2.VoiceSearchBridge;
import app.playback2.StartRequest;

import io.flutter.embedding.android.FlutterActivity;

import app.billing.DispatchingCallback;
import app.media.StoreBillingHandler;
import app.playback2.AppUpdater;
import app.playback2.EventDispatcher;
import app.playback2.NativeCallHandler;

import bridge.ActivityBridge;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.Reference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.io.CloseableKt;

import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.media3.exoplayer.ExoPlayer;


import w2.TvHostConnection;

import y2.CastChannel;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import y2.MediaStatus;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * The Android host for the Flutter IPTV application.
 *
 * <p>Bridges the Cast sender and the Cast Connect receiver, the native VOD player handoff,
 * picture-in-picture and the keystore-backed credential storage to Flutter.</p>
 */
public final class MainActivity extends FlutterActivity {

    /**
     * Matches "mt" followed by four or more digits as a whole word, for example "mt1234" inside
     * "board mt1234 rev". The match is case-sensitive, so an upper-case chip name matches only
     * after it has been lowercased.
     */
    public static final Regex mediaTekChipPattern = new Regex("\\bmt\\d{4,}\\b");

    private static final String TAG = "TV_CAST_ANDROID";
    private static final String NATIVE_VOD_TAG = "NativeVodSurface";
    /**
     * Request code given to startActivityForResult for the native VOD player. onActivityResult
     * handles this code itself and passes every other code to the superclass.
     */
    private static final int NATIVE_VOD_REQUEST = 9421;
    /**
     * Shared preferences file that holds the base64 IV and ciphertext of the access session and of
     * each provider credential. The store methods here write only those two encrypted parts into
     * it.
     */
    private static final String SECURE_ACCESS_PREFERENCES = "iptv_secure_access_v1";
    /**
     * Custom Cast namespace used by both the sender-side direct-control channel and the
     * receiver-side message listener, so the JSON protocol version 1 messages use the same string
     * in both directions.
     */
    private static final String DIRECT_CONTROL_NAMESPACE = "urn:x-cast:com.elmelix.directcontrol.v1";
    /**
     * Keystore alias of the AES-256-GCM key that getOrCreateSessionKey creates once and then
     * reuses for both the session secret and the provider credentials.
     */
    private static final String ACCESS_SESSION_KEY_ALIAS = "iptv_access_session_key_v1";
    private static final String ACCESS_SESSION_IV_KEY = "session_iv";
    private static final String ACCESS_SESSION_VALUE_KEY = "session_value";
    /**
     * Polling interval used while VodPlaybackService.instance has not appeared yet. Together with
     * the limit of 40 attempts, the wait is bounded at about 40 × 25 ms = 1 s when each retry
     * advances the attempt by one.
     */
    private static final long VOD_SERVICE_START_RETRY_MILLIS = 25L;
    private static final int VOD_SERVICE_START_MAX_ATTEMPTS = 40;
    /**
     * Overall retry budget for a receiver load that failed because the provider connection was
     * busy or pending. failPendingLoad compares the elapsed time plus the next probe delay against
     * it.
     */
    private static final long RECEIVER_RECONNECT_WINDOW_MILLIS = 90000L;
    /**
     * Retry budget for every other failure reason: 15 s instead of 90 s.
     */
    private static final long RECEIVER_RETRY_WINDOW_MILLIS = 15000L;

    /**
     * True from the moment launchVodPlayer commits a launch until onActivityResult or a failed
     * launch clears it. While it is set, onStop skips the Cast receiver teardown.
     */
    public boolean vodSurfaceActive;
    public MethodChannel mainChannel;
    public MethodChannel secondaryChannel;
    /**
     * When set, onUserLeaveHint tries picture-in-picture through enterPipIfAllowed.
     */
    public boolean autoPipEnabled;
    public MediaRouteButton routeButton;
    public TaggedDispatcher castStateListener;
    /**
     * The remote media client being observed and the listener added to it. attachRemoteClient and
     * detachRemoteClient always set or clear both together.
     */
    public RemoteMediaClient observedRemoteClient;
    public CastReceiverStatusHandler remoteClientCallback;
    /**
     * Set once externalPlaybackState meets any error from the Cast framework. After that the
     * method answers with buildUnsupportedState without touching CastContext again.
     */
    public boolean castFrameworkDisabled;
    /**
     * Keeps that failure warning to a single log line per activity instance.
     */
    public boolean castFrameworkWarningLogged;
    /**
     * Incremented by startHandoff for every sender-side playback request. Callbacks carry the
     * value they started with and give up when it no longer matches, so a late result cannot
     * overwrite a newer channel.
     */
    public long playbackRequestGeneration;
    /**
     * startHandoff resets this to 0. When it equals playbackRequestGeneration while activeCastItem
     * is set and pendingCastItem is null, externalPlaybackState reports playing even if the media
     * status does not.
     */
    public long localReleaseGeneration;
    /**
     * Item currently being handed to the TV. It is cleared when the route disconnects, when the
     * remote client is missing, or when joinExistingPlayback adopts the receiver's playback.
     */
    public MobileCastSource pendingCastItem;
    /**
     * Item believed to be playing on the TV. externalPlaybackState prefers pendingCastItem over
     * it, and adopts an item from the media status when both are null and the receiver has
     * playback.
     */
    public MobileCastSource activeCastItem;
    /**
     * When true, resumeCastSession first tries to join what the receiver is already playing
     * instead of starting a new handoff. joinExistingPlayback clears it.
     */
    public boolean probeExistingReceiver;
    /**
     * Bumped by joinExistingPlayback and before each delayed join attempt. resumeCastSession
     * passes the bumped value to the UpdateOrJoinTask it posts.
     */
    public long receiverJoinGeneration;
    /**
     * Session whose Cast channel carries the direct-control callbacks, paired with the listener
     * registered there. attachDirectControlChannel replaces both when the session changes.
     */
    public CastSession directControlSession;
    public CastDirectMessageListener directControlListener;
    /**
     * True only after startVerified has set up CastReceiverContext on a TV. handleCastIntent,
     * onStart, onStop and onDestroy leave the receiver alone while it is false.
     */
    public boolean castConnectReady;
    public ReceiverLifecycleListener receiverLifecycleListener;
    /**
     * Set while a receiver stop waits for Flutter. Further stop requests are merged into it until
     * finishReceiverStop clears the flag.
     */
    public boolean receiverStopPending;
    /**
     * Incremented for each new stop. finishReceiverStop acts only when called with the current
     * value, so a late completion of an older stop is ignored.
     */
    public long receiverStopGeneration;
    /**
     * finishReceiverStop resets these to null and 0 together with the rest of the receiver state.
     */
    public String pendingLoadKey;
    public long pendingLoadTimestamp;
    public MethodChannel flutterBridge;
    public VoiceSearchBridge voiceSearchBridge;
    public PermissionHandler permissionHandler;
    /**
     * Payload, key, request, completion and stream fingerprint of the load the receiver is working
     * on. startLiveLoad fills them from the load it starts, and failPendingLoad or
     * finishReceiverStop clear them.
     */
    public HashMap activeLoadPayload;
    public String activeLoadKey;
    public MediaLoadRequestData activeLoadRequest;
    public TaskCompletionSource activeLoadCompletion;
    /**
     * Incremented by each startLiveLoad. The 15 s delayed status check captures it, and on a TV
     * externalPlaybackState reports it as the playback generation.
     */
    public long receiverLoadGeneration;
    /**
     * matchesPendingItem compares this with a buildLoadKey value made from a request's stream URL,
     * item id and provider id.
     */
    public String activeStreamFingerprint;
    /**
     * One-slot queue holding the newest load waiting behind the active one. queueLoad replaces it,
     * and dispatchQueuedLoad starts it once no load is in progress.
     */
    public QueuedCastConnectLoad queuedLoad;
    /**
     * Load currently dispatched to the receiver. failPendingLoad reads its payload and timing to
     * decide whether to retry.
     */
    public QueuedCastConnectLoad pendingLoad;
    public LocalProvisioningSession localProvisioningSession;
    /**
     * loadInProgress covers the time from dispatch to confirmation, and receiverPlaying covers
     * confirmed playback. isReceiverActive is true when either is set.
     */
    public boolean loadInProgress;
    public boolean receiverPlaying;
    /**
     * When true together with an active, playing receiver, onStop leaves TV playback running
     * instead of stopping it.
     */
    public boolean preserveDetachedPlayback;
    public String receiverStopKey;
    /**
     * elapsedRealtime of the last Cast launch or load intent, or 0. externalPlaybackState treats
     * the launch as pending for 8 s after this time.
     */
    public long launchPendingAt;
    /**
     * Runtime receiver registered in startVerified on a TV and unregistered in onDestroy.
     */
    public TvBootAutostartReceiver bootReceiver;
    /**
     * Flutter result waiting for the native VOD player. A non-null value means a launch is
     * outstanding, and a second launch is refused with player_busy.
     */
    public Result vodResultCallback;
    /**
     * vodServiceSession is true for both an existing and a freshly opened service session.
     * vodExistingServiceSession is true only for the existing one.
     */
    public boolean vodServiceSession;
    public boolean vodExistingServiceSession;
    /**
     * Incremented at each launch, at each result, on launch failure and in onDestroy. Work posted
     * for a later frame carries the value and is dropped once it has changed.
     */
    public long vodLaunchGeneration;
    /**
     * Plugin player id lent to the native player, or -1 when no player is borrowed.
     */
    public long vodBorrowedPlayerId = -1L;
    /**
     * Main-thread handler that runs the VOD service wait retries.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-blank text makes externalPlaybackState report itemStatus googleCastError. startHandoff
     * and joinExistingPlayback reset it to empty.
     */
    public String castErrorMessage = "";
    /**
     * Holds at most one delayed task, the bounded receiver retry. failPendingLoad cancels any
     * earlier pending task before posting a new one through it.
     */
    public final PendingTaskScheduler castStopScheduler = new PendingTaskScheduler();
    /**
     * Supplied on first getValue and cast to CastMediaSessionController wherever it is used. The
     * controller owns the receiver's media session.
     */
    public final Lazy castMediaSessionLazy;

    /**
     * Only wires the lazy media-session controller. Nothing is built until
     * castMediaSessionLazy.getValue is first called.
     */
    public MainActivity() {
        SessionSupplier supplier = new SessionSupplier(this, 1);
        castMediaSessionLazy = LazyKt.lazy(supplier);
    }

    /**
     * Creates an EC P-256 key pair inside the Android keystore under the device-key alias, with
     * purpose flags 12 (sign and verify) and SHA-256 or SHA-512 digests. It returns
     * "p256-spki-v1:" plus the no-wrap base64 of the X.509 public key encoding. Generating again
     * under the same alias replaces the old pair, which changes the identity.
     */
    public static String generateDeviceKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            NoSuchProviderException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("iptv_access_device_key_v1", 12)
                .setDigests("SHA-256", "SHA-512").setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setUserAuthenticationRequired(false).build();
        generator.initialize(spec);
        return "p256-spki-v1:".concat(
                Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), 2));
    }

    /** Build and system-property values that identify the device hardware. */
    public static MappedSequence deviceIdentifiers() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String display = Build.DISPLAY;
        String hardware = Build.HARDWARE;
        String host = Build.HOST;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String tags = Build.TAGS;
        String type = Build.TYPE;
        int sdk = Build.VERSION.SDK_INT;
        // SOC_MANUFACTURER and SOC_MODEL exist only from API 31, so on older devices slots 12 and
        // 13 stay null.
        String socManufacturer = sdk >= 31 ? Build.SOC_MANUFACTURER : null;
        String socModel = sdk >= 31 ? Build.SOC_MODEL : null;
        // Nineteen slots: twelve Build fields, two SoC fields and five system properties.
        // readSystemProperty gives null for a property that is missing or blank.
        String[] identifiers = new String[19];
        identifiers[0] = board;
        identifiers[1] = bootloader;
        identifiers[2] = brand;
        identifiers[3] = device;
        identifiers[4] = display;
        identifiers[5] = hardware;
        identifiers[6] = host;
        identifiers[7] = manufacturer;
        identifiers[8] = model;
        identifiers[9] = product;
        identifiers[10] = tags;
        identifiers[11] = type;
        String boardPlatform = readSystemProperty("ro.board.platform");
        String hardwareProperty = readSystemProperty("ro.hardware");
        String productBoard = readSystemProperty("ro.product.board");
        String socManufacturerProperty = readSystemProperty("ro.soc.manufacturer");
        String vendorBoard = readSystemProperty("ro.vendor.product.board");
        identifiers[12] = socManufacturer;
        identifiers[13] = socModel;
        identifiers[14] = boardPlatform;
        identifiers[15] = hardwareProperty;
        identifiers[16] = productBoard;
        identifiers[17] = socManufacturerProperty;
        identifiers[18] = vendorBoard;
        // The array is wrapped in a lazy sequence that is filtered and then mapped by the two
        // MultiTask functions. Nothing is evaluated until a caller iterates it, as isAmlogicDevice
        // does.
        ArraySequence values = new ArraySequence(0, identifiers);
        MultiTask filter = new MultiTask(2);
        FilteredSequence filtered = new FilteredSequence(values, false, filter);
        MultiTask transform = new MultiTask(10);
        return new MappedSequence((Sequence) filtered, (Function1) transform);
    }

    public static String getDeviceKeyIdentity() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore is opened by loading it with null parameters; it has no file or
            // password.
            keyStore.load(null);
            Certificate certificate = keyStore.getCertificate("iptv_access_device_key_v1");
            Key publicKey;
            String identity;
            // An existing certificate yields the same string format that generateDeviceKey
            // returns, so the identity stays stable across calls.
            if (certificate != null && (publicKey = certificate.getPublicKey()) != null) {
                identity = "p256-spki-v1:" + Base64.encodeToString(publicKey.getEncoded(), 2);
            } else {
                identity = null;
            }
            // A new key pair is generated only when no certificate or public key exists under the
            // alias.
            if (identity == null) {
                return generateDeviceKey();
            }
            return identity;
        } catch (Throwable error) {
            return null;
        }
    }

    public static SecretKey getOrCreateSessionKey() throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        SecretKey existingKey = null;
        keyStore.load(null);
        // Reuses the stored secret key when the alias exists. An entry under the alias that is not
        // a SecretKey counts as missing.
        Key existing = keyStore.getKey(ACCESS_SESSION_KEY_ALIAS, null);
        if (existing instanceof SecretKey) {
            existingKey = (SecretKey) existing;
        }
        if (existingKey != null) {
            return existingKey;
        }
        // Purpose flags 3 allow encrypt and decrypt. The key is limited to GCM without padding, so
        // every Cipher that uses it must be AES/GCM/NoPadding.
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(ACCESS_SESSION_KEY_ALIAS, 3).setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding").setKeySize(256).build());
        return generator.generateKey();
    }

    public static String describeHeaders(Map headers) {
        Iterable keys = headers.keySet();
        ArrayList trimmedKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
        for (String key : (Iterable<String>) keys) {
            trimmedKeys.add(StringsKt.trim(key).toString());
        }
        ArrayList headerKeys = new ArrayList<>();
        int size = trimmedKeys.size();
        int index = 0;
        while (index < size) {
            Object key = trimmedKeys.get(index);
            index++;
            if (((String) key).length() > 0) {
                headerKeys.add(key);
            }
        }
        // The limit -1 means no truncation, so the "..." marker is never added.
        String joined = CollectionsKt.joinToString(CollectionsKt.sorted(headerKeys), ",", "", "", -1, "...", null);
        return joined.length() == 0 ? "<none>" : joined;
    }

    /**
     * HKDF-SHA256 (RFC 5869): extracts with the salt and expands with the info into a 32-byte key.
     */
    public static byte[] deriveKeyMaterial(byte[] sharedSecret, byte[] salt, byte[] info)
            throws InvalidKeyException, NoSuchAlgorithmException {
        Mac extract = Mac.getInstance("HmacSHA256");
        extract.init(new SecretKeySpec(salt, "HmacSHA256"));
        // Extract step: HMAC keyed with the salt over the shared secret gives a 32-byte
        // pseudorandom key for the expand step.
        byte[] prk = extract.doFinal(sharedSecret);
        byte[] output = new byte[32];
        byte[] previous = new byte[0];
        int offset = 0;
        int counter = 1;
        // Expand step: each block is HMAC(prk, previous block, info, counter byte). HmacSHA256
        // yields 32 bytes and 32 are needed, so the loop runs once: offset 0, length min(32, 32) =
        // 32, offset becomes 32 and the loop ends.
        while (offset < 32) {
            Mac expand = Mac.getInstance("HmacSHA256");
            expand.init(new SecretKeySpec(prk, "HmacSHA256"));
            expand.update(previous);
            expand.update(info);
            expand.update((byte) counter);
            previous = expand.doFinal();
            int length = Math.min(previous.length, 32 - offset);
            System.arraycopy(previous, 0, output, offset, length);
            offset += length;
            counter++;
        }
        // Both intermediate buffers are wiped. The returned array was filled by arraycopy, so
        // wiping previous leaves it intact.
        Arrays.fill(prk, 0, prk.length, (byte) 0);
        Arrays.fill(previous, 0, previous.length, (byte) 0);
        return output;
    }

    public static boolean isAmlogicDevice() {
        MappedSequence identifiers = deviceIdentifiers();
        // Walks the filtered source, applies the mapping function itself, and stops at the first
        // identifier that contains any of the chip-family substrings below. contains is called
        // with ignoreCase false, so the match depends on the casing the mapping produces.
        Iterator iterator = ((Sequence) identifiers.source).iterator();
        while (iterator.hasNext()) {
            String value = (String) ((Function1) identifiers.transform).invoke(iterator.next());
            if (StringsKt.contains(value, "amlogic", false) || StringsKt.contains(value, "meson", false)
                    || StringsKt.contains(value, "gxl", false) || StringsKt.contains(value, "gxm", false)
                    || StringsKt.contains(value, "g12", false) || StringsKt.contains(value, "sm1", false)
                    || StringsKt.contains(value, "s805", false) || StringsKt.contains(value, "s905", false)
                    || StringsKt.contains(value, "s905x", false) || StringsKt.contains(value, "s905y", false)
                    || StringsKt.contains(value, "s905w", false) || StringsKt.contains(value, "s912", false)
                    || StringsKt.contains(value, "s922", false)) {
                return true;
            }
        }
        return false;
    }

    public static final void launchNativeVodPlayer(long generation, MainActivity activity, long borrowedPlayerId,
            boolean serviceSession, Intent intent, Result result) {
        // The launch may run a frame after launchVodPlayer. If onActivityResult, onDestroy or
        // another launch bumped vodLaunchGeneration in the meantime, this call does nothing.
        if (generation != activity.vodLaunchGeneration) {
            return;
        }
        try {
            if (borrowedPlayerId >= 0L || serviceSession) {
                Log.d(NATIVE_VOD_TAG, "[VOD_SURFACE_HANDOFF] event=launch-quiesced "
                        + (serviceSession ? "owner=vod-service" : "playerId=" + borrowedPlayerId));
            }
            // NATIVE_VOD_REQUEST routes the player's exit back to onActivityResult.
            activity.startActivityForResult(intent, NATIVE_VOD_REQUEST);
        } catch (Throwable error) {
            // The launch failed, so everything launchVodPlayer recorded is undone. The generation
            // is bumped so that frame-delayed work for this launch is ignored.
            activity.vodSurfaceActive = false;
            activity.vodResultCallback = null;
            activity.vodLaunchGeneration += 1L;
            long playerId = activity.vodBorrowedPlayerId;
            // The borrowed plugin player gets its surface back.
            if (playerId >= 0L) {
                VideoPlayerPlugin.reattachVodSurface(playerId);
            }
            // A service session goes back to its earlier state: an existing session returns to the
            // detail surface, and a freshly opened one gets a VodEventTask on the service's main
            // thread.
            if (activity.vodServiceSession) {
                if (activity.vodExistingServiceSession) {
                    VodPlaybackService service = VodPlaybackService.instance;
                    if (service != null) {
                        service.returnToDetail(new MultiTask(13));
                    }
                } else {
                    VodPlaybackService service = VodPlaybackService.instance;
                    if (service != null) {
                        service.runOnMainThread(new VodEventTask(null, 10, service));
                    }
                }
            }
            activity.vodBorrowedPlayerId = -1L;
            activity.vodServiceSession = false;
            activity.vodExistingServiceSession = false;
            String message = error.getMessage();
            // The Flutter call fails with player_launch_failed and the exception text, or a fixed
            // message when the exception has none.
            result.error("player_launch_failed", message == null ? "Unable to open native VOD player" : message, null);
        }
    }

    public static Candidate parseCandidate(Object value) {
        // Input that is not a map gives null, and so does a url that is missing, not a string or
        // blank. The url is the only required field.
        Map map = value instanceof Map ? (Map) value : null;
        if (map == null) {
            return null;
        }
        Object rawUrl = map.get("url");
        String url = rawUrl instanceof String ? StringsKt.trim((String) rawUrl).toString() : null;
        if (url == null) {
            url = "";
        }
        if (url.length() == 0) {
            return null;
        }
        Map headers = new LinkedHashMap<>();
        Object rawHeaders = map.get("headers");
        Map headerMap = rawHeaders instanceof Map ? (Map) rawHeaders : null;
        if (headerMap != null) {
            // Header entries whose key or value is not a string are dropped without notice. The
            // LinkedHashMap keeps the remaining headers in insertion order.
            for (Map.Entry entry : (Set<Map.Entry>) headerMap.entrySet()) {
                Object key = entry.getKey();
                Object headerValue = entry.getValue();
                String name = key instanceof String ? (String) key : null;
                if (name == null) {
                    continue;
                }
                String text = headerValue instanceof String ? (String) headerValue : null;
                if (text == null) {
                    continue;
                }
                headers.put(name, text);
            }
        }
        Object rawLabel = map.get("label");
        String label = rawLabel instanceof String ? StringsKt.trim((String) rawLabel).toString() : null;
        // A blank or missing label becomes "candidate", and a blank or missing containerHint
        // becomes "auto". For example, {url: " u ", headers: {"A": "1", "B": 2}} yields url "u",
        // headers {A=1}, label "candidate" and hint "auto".
        if (label == null) {
            label = "";
        }
        if (label.length() == 0) {
            label = "candidate";
        }
        Object rawHint = map.get("containerHint");
        String hint = rawHint instanceof String ? StringsKt.trim((String) rawHint).toString() : null;
        if (hint == null) {
            hint = "";
        }
        String containerHint = hint.length() == 0 ? "auto" : hint;
        return new Candidate(url, label, headers, containerHint);
    }

    /**
     * The IV key and the value key for a provider differ only in their suffix, so
     * clearProviderCredential can remove both parts of one provider's entry.
     */
    public static String providerCredentialIvKey(String providerId) {
        return Formatter.concat("provider_credential:", providerId, ":iv");
    }

    public static String providerCredentialStorageKey(String providerId) {
        return Formatter.concat("provider_credential:", providerId, ":value");
    }

    /**
     * Seals the credential with an ECDH/HKDF-derived AES-GCM key and exchanges it with the offering
     * device over a plain TCP socket.
     */
    public static Map provisionProviderCredential(Map offer, Map credential) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            JSONException {
        try {
            // Every offer field is read defensively: strings are trimmed, missing values become
            // empty or 0, and the port and expiry count only when they are numbers.
            Object rawSessionId = offer.get("sessionId");
            String sessionId = rawSessionId != null ? StringsKt.trim(rawSessionId.toString()).toString() : null;
            if (sessionId == null) {
                sessionId = "";
            }
            Object rawHost = offer.get("host");
            String host = rawHost != null ? StringsKt.trim(rawHost.toString()).toString() : null;
            if (host == null) {
                host = "";
            }
            Object rawPort = offer.get("port");
            Number portNumber = rawPort instanceof Number ? (Number) rawPort : null;
            int port = portNumber != null ? portNumber.intValue() : 0;
            Object rawNonce = offer.get("nonce");
            String nonceText = rawNonce != null ? StringsKt.trim(rawNonce.toString()).toString() : null;
            if (nonceText == null) {
                nonceText = "";
            }
            Object rawKey = offer.get("publicKey");
            String publicKeyText = rawKey != null ? StringsKt.trim(rawKey.toString()).toString() : null;
            if (publicKeyText == null) {
                publicKeyText = "";
            }
            Object rawExpiry = offer.get("expiresAtEpochMs");
            Number expiryNumber = rawExpiry instanceof Number ? (Number) rawExpiry : null;
            long expiresAt = expiryNumber != null ? expiryNumber.longValue() : 0L;
            // Rejects the offer before any cryptography when a field is empty, the port is outside
            // 1..65535, or the expiry in epoch milliseconds is not in the future. This failure is
            // returned as a map, not thrown.
            if (sessionId.length() == 0 || host.length() == 0 || 1 > port || port >= 65536 || nonceText.length() == 0
                    || publicKeyText.length() == 0 || expiresAt <= System.currentTimeMillis()) {
                return MapsKt.linkedMapOf(new Pair("status", "failed"), new Pair("reason", "invalid_or_expired_offer"));
            }
            // Base64 flag 0 selects the default decoder. Malformed nonce or key text throws, and
            // the outer catch rethrows it unchecked.
            byte[] nonce = Base64.decode(nonceText, 0);
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            byte[] publicKeyBytes = Base64.decode(publicKeyText, 0);
            PublicKey senderPublicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            // A fresh P-256 key pair is made for every call, so each provisioning gets its own
            // shared secret. Its public half is sent as clientPublicKey.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
            KeyPair keyPair = generator.generateKeyPair();
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(senderPublicKey, true);
            byte[] sharedSecret = agreement.generateSecret();
            byte[] sessionBytes = sessionId.getBytes(Charsets.UTF_8);
            // HKDF uses the offer's nonce as salt and the UTF-8 session id as info. Both ends need
            // the same nonce and id to arrive at the same 32-byte AES key.
            byte[] key = deriveKeyMaterial(sharedSecret, nonce, sessionBytes);
            Arrays.fill(sharedSecret, 0, sharedSecret.length, (byte) 0);
            JSONObject payload = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) credential.entrySet()) {
                Object name = entry.getKey();
                Object value = entry.getValue();
                String field = name instanceof String ? (String) name : null;
                if (field != null) {
                    payload.put(field, value);
                }
            }
            Charset utf8 = Charsets.UTF_8;
            byte[] plaintext = payload.toString().getBytes(utf8);
            // Uses a random 12-byte IV and a 128-bit tag. The session id is bound as additional
            // authenticated data, so decrypting under another session id fails the tag check.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(1, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            cipher.updateAAD(sessionId.getBytes(utf8));
            byte[] ciphertext = cipher.doFinal(plaintext);
            Arrays.fill(plaintext, 0, plaintext.length, (byte) 0);
            // Wire format: the IV followed by the ciphertext with its 16-byte tag. A 100-byte JSON
            // payload, for example, becomes 12 + 116 = 128 bytes.
            int sealedLength = 12 + ciphertext.length;
            byte[] sealedPayload = new byte[sealedLength];
            System.arraycopy(iv, 0, sealedPayload, 0, 12);
            System.arraycopy(ciphertext, 0, sealedPayload, 12, ciphertext.length);
            try {
                Socket socket = new Socket();
                Map result;
                try {
                    // Connecting waits up to 5 s, and after that each read may block up to 60 s.
                    // The exchange is one JSON line in each direction.
                    socket.connect(new InetSocketAddress(host, port), 5000);
                    socket.setSoTimeout(60000);
                    JSONObject wireRequest = new JSONObject().put("sessionId", sessionId)
                            .put("clientPublicKey", Base64.encodeToString(keyPair.getPublic().getEncoded(), 2))
                            .put("sealedPayload", Base64.encodeToString(sealedPayload, 2));
                    OutputStream outputStream = socket.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, utf8));
                    writer.write(wireRequest.toString());
                    writer.newLine();
                    writer.flush();
                    InputStream inputStream = socket.getInputStream();
                    String line = new BufferedReader(new InputStreamReader(inputStream, utf8)).readLine();
                    String responseLine = line != null ? StringsKt.trim(line).toString() : "";
                    if (responseLine.length() == 0) {
                        result = MapsKt.linkedMapOf(new Pair("status", "failed"),
                                new Pair("reason", "provisioning_response_incomplete"));
                    } else {
                        JSONObject response = new JSONObject(responseLine);
                        // A reply that carries a different session id is rejected before any
                        // decryption.
                        if (!Intrinsics.areEqual(response.optString("sessionId"), sessionId)) {
                            result = MapsKt.linkedMapOf(new Pair("status", "failed"),
                                    new Pair("reason", "invalid_provisioning_response"));
                        } else {
                            String sealedResultText = StringsKt.trim(response.optString("sealedResult")).toString();
                            // With no sealed result, the peer reported its outcome in the clear.
                            // Its status and reason are passed through, with failed and
                            // invalid_provisioning_response as defaults.
                            if (sealedResultText.length() == 0) {
                                result = MapsKt.linkedMapOf(new Pair("status", response.optString("status", "failed")),
                                        new Pair("reason",
                                                response.optString("reason", "invalid_provisioning_response")));
                            } else {
                                byte[] sealedWire = Base64.decode(sealedResultText, 0);
                                // 28 bytes is the smallest possible sealed result: a 12-byte IV
                                // plus the 16-byte GCM tag over an empty plaintext.
                                if (sealedWire.length < 28) {
                                    result = MapsKt.linkedMapOf(new Pair("status", "failed"),
                                            new Pair("reason", "invalid_provisioning_response"));
                                } else {
                                    byte[] sealedIv = ArraysKt.copyOfRange(sealedWire, 0, 12);
                                    byte[] sealedCiphertext = ArraysKt.copyOfRange(sealedWire, 12, sealedWire.length);
                                    Cipher resultCipher = Cipher.getInstance("AES/GCM/NoPadding");
                                    // Decryption uses the same derived key and the same session-id
                                    // AAD. A tag mismatch throws and propagates to the caller.
                                    resultCipher.init(2, new SecretKeySpec(key, "AES"),
                                            new GCMParameterSpec(128, sealedIv));
                                    resultCipher.updateAAD(sessionId.getBytes(utf8));
                                    byte[] resultPlaintext = resultCipher.doFinal(sealedCiphertext);
                                    JSONObject resultJson = new JSONObject(new String(resultPlaintext, utf8));
                                    Arrays.fill(resultPlaintext, 0, resultPlaintext.length, (byte) 0);
                                    // Only status "succeeded" counts as success, and then
                                    // providerId is returned. Any other status gives the peer's
                                    // reason or provider_import_failed.
                                    if (Intrinsics.areEqual(resultJson.optString("status"), "succeeded")) {
                                        result = MapsKt.linkedMapOf(new Pair("status", "succeeded"),
                                                new Pair("providerId", resultJson.optString("providerId")));
                                    } else {
                                        result = MapsKt.linkedMapOf(new Pair("status", "failed"), new Pair("reason",
                                                resultJson.optString("reason", "provider_import_failed")));
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable error) {
                    // On any error the socket is closed, with a close failure added as suppressed,
                    // and the original error is rethrown.
                    CloseableKt.closeFinally(socket, error);
                    throw error;
                }
                socket.close();
                return result;
            } finally {
                // Runs on success and on failure: the derived key and the sealed request are wiped
                // once the socket work ends.
                Arrays.fill(key, 0, 32, (byte) 0);
                Arrays.fill(sealedPayload, 0, sealedLength, (byte) 0);
            }
        } catch (Throwable error) {
            // Checked exceptions from the crypto and socket calls leave through sneakyThrow.
            throw sneakyThrow(error);
        }
    }

    public static String readSystemProperty(String name) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. Any
            // failure, such as a missing class or a security exception, is swallowed and gives
            // null, and so does a blank value.
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            String text = value instanceof String ? (String) value : null;
            if (text != null) {
                String trimmed = StringsKt.trim(text).toString();
                if (trimmed != null && trimmed.length() > 0) {
                    return trimmed;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String maskUrl(String streamUrl) {
        // Reduces a stream URL to a form fit for logs. For a stream on port 8080 whose path ends
        // in c.ts and that has a query, the result keeps the scheme and host, then ":8080",
        // "/.../c.ts" and "?<query>". Credentials and middle path segments are dropped.
        String trimmed = StringsKt.trim(streamUrl).toString();
        if (trimmed.length() == 0) {
            return "<empty>";
        }
        try {
            Uri uri = Uri.parse(trimmed);
            String host = uri.getHost();
            // A string without a host, such as a bare path, is reported only by its length.
            if (host == null) {
                return "<invalid-url length=" + trimmed.length() + ">";
            }
            String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment == null || StringsKt.isBlank(lastPathSegment)) {
                lastPathSegment = null;
            }
            String pathRedaction = lastPathSegment == null ? "" : "/.../".concat(lastPathSegment);
            String port = uri.getPort() > 0 ? ":" + uri.getPort() : "";
            String queryRedaction = uri.getQuery() != null ? "?<query>" : "";
            return uri.getScheme() + "://" + host + port + pathRedaction + queryRedaction;
        } catch (Throwable error) {
            return "<invalid-url length=" + trimmed.length() + ">";
        }
    }

    public static void sendReceiverStateRequest(CastSession session, String reason) {
        try {
            // Asks the receiver for its current state over the direct-control namespace. requestId
            // is always 0 for this message, and the reason is echoed in the logs.
            String payload = new JSONObject().put("protocolVersion", 1).put("type", "request_receiver_state")
                    .put("requestId", 0).put("reason", reason).toString();
            // A failed send is only logged, so a disconnected session does not break the caller.
            // The outer catch exists for JSONException from put.
            try {
                session.sendMessage(DIRECT_CONTROL_NAMESPACE, payload).g0(new ReceiverStateCallback(2, reason));
                Log.d(TAG, "receiver state requested reason=".concat(reason));
            } catch (Throwable error) {
                Log.w(TAG, "receiver state request failed reason=".concat(reason), error);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static final void onLocalReleaseResult(long generation, MainActivity activity, MobileCastSource item,
            Q4.p_2 callback, CastSession session, MobileCastSource previousItem, boolean released,
            String message) {
        // Stale result: a newer startHandoff ran while Flutter was releasing local playback, so
        // this request reports failure without touching the session.
        if (generation != activity.playbackRequestGeneration) {
            activity.logCastHandoff("stale_callback_ignored", generation, item, "local_phone", "cast_handoff_preparing",
                    "stage=after_local_release");
            callback.report(Boolean.FALSE, "A newer TV playback request replaced this channel.");
            return;
        }
        // Flutter could not release local playback. handoffToReceiver puts the TV back to the
        // previous item, or clears the session when there was none, under the same generation, and
        // then the request fails.
        if (!released) {
            activity.logCastHandoff("handoff_failed", generation, item, "local_phone", "cast_failed_recoverable",
                    "reason=local_release_failed");
            activity.handoffToReceiver(session, previousItem, generation);
            callback.report(Boolean.FALSE,
                    message == null ? "Phone playback could not release the provider connection." : message);
            return;
        }
        // Flag value 32 empties the detail and keeps the generation passed in as the operation id.
        logCastHandoffDefault(activity, "local_released", generation, item, "local_phone", "cast_receiver_loading",
                null, 32);
        // The route may have dropped during the release. pendingCastItem is cleared so the state
        // stops showing a handoff.
        if (!session.isConnected()) {
            activity.pendingCastItem = null;
            activity.publishStateOnUi();
            callback.report(Boolean.FALSE, "The TV route disconnected before playback started.");
            return;
        }
        logCastHandoffDefault(activity, "receiver_load_requested", generation, item, "local_phone",
                "cast_receiver_loading", null, 32);
        // The load outcome goes to a HandoffResultCallback built from the same generation,
        // activity, callback and item.
        activity.loadMediaOnReceiver(session, item, generation,
                new HandoffResultCallback(generation, activity, callback, item));
    }

    public static String buildLoadKey(String streamUrl, String itemId, String providerId) {
        // Trims each part and joins the parts with "|". For example, (" u ", "42 ", "") gives
        // "u|42|". An empty part still keeps its separator, so keys with different empty fields
        // stay distinct.
        return CollectionsKt.joinToString(ArraysKt.asList(new String[]{StringsKt.trim(streamUrl).toString(),
                StringsKt.trim(itemId).toString(), StringsKt.trim(providerId).toString()}), "|", "", "", -1, "...", null);
    }

    public static void sendMediaResolution(String senderId, long requestId, String resolution, String itemId) {
        // Tells a direct-control sender how a media request was resolved. Send failures are
        // logged, and JSON build failures are rethrown unchecked.
        try {
            JSONObject payload = new JSONObject().put("protocolVersion", 1).put("type", "media_resolution")
                    .put("requestId", requestId).put("resolution", resolution).put("itemId", itemId);
            try {
                CastReceiverContext.instance.sendMessage(DIRECT_CONTROL_NAMESPACE, senderId, payload.toString());
                Log.d(TAG, "directControl media resolution request=" + requestId + " result=" + resolution + " item="
                        + itemId);
            } catch (Throwable error) {
                Log.w(TAG, "directControl media resolution send failed request=" + requestId, error);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static void sendProvisioningFailed(long requestId, String senderId, String reason) throws JSONException {
        JSONObject payload = new JSONObject().put("protocolVersion", 1).put("type", "provider_provisioning_failed")
                .put("requestId", requestId).put("reason", reason);
        // Unlike the other senders, a failed send here is dropped without a log line.
        try {
            CastReceiverContext.instance.sendMessage(DIRECT_CONTROL_NAMESPACE, senderId, payload.toString());
        } catch (Throwable ignored) {
        }
    }

    /** The handoff operation id of a load, falling back to its request id and payload operation id. */
    public static long directControlOperationId(QueuedCastConnectLoad load) {
        Object handoff = load.payload.get("handoffOperationId");
        Number handoffNumber = handoff instanceof Number ? (Number) handoff : null;
        if (handoffNumber != null) {
            long handoffId = handoffNumber.longValue();
            // Non-positive values are skipped at each level. For example, handoffOperationId 0,
            // directRequestId 5 and operationId 9 give 5, and if all three are absent or
            // non-positive the result is 0.
            if (handoffId > 0L) {
                return handoffId;
            }
        }
        long requestId = load.directRequestId;
        if (requestId > 0L) {
            return requestId;
        }
        Object operation = load.payload.get("operationId");
        Number operationNumber = operation instanceof Number ? (Number) operation : null;
        if (operationNumber != null) {
            long operationId = operationNumber.longValue();
            if (operationId > 0L) {
                return operationId;
            }
        }
        return 0L;
    }

    public static void sendReceiverState(String senderId, long requestId, Map state) {
        try {
            Map headerMap = null;
            Object known = state != null ? state.get("stateKnown") : null;
            // stateKnown and playing must be Boolean true. Any other value, including the string
            // "true", counts as false.
            boolean isKnown = Intrinsics.areEqual(known instanceof Boolean ? (Boolean) known : null, Boolean.TRUE);
            boolean isPlaying;
            if (isKnown) {
                Object playing = state != null ? state.get("playing") : null;
                isPlaying = Intrinsics.areEqual(playing instanceof Boolean ? (Boolean) playing : null, Boolean.TRUE);
            } else {
                isPlaying = false;
            }
            String type;
            // There are three outcomes: an unknown state gives receiver_unknown with
            // state_unavailable, known and playing gives receiver_state with existing_playback,
            // and known but idle gives receiver_idle with no_active_playback.
            if (!isKnown) {
                type = "receiver_unknown";
            } else if (isPlaying) {
                type = "receiver_state";
            } else {
                type = "receiver_idle";
            }
            String reason = type.equals("receiver_state") ? "existing_playback"
                    : type.equals("receiver_idle") ? "no_active_playback" : "state_unavailable";
            JSONObject payload = new JSONObject().put("protocolVersion", 1).put("type", type).put("requestId", requestId)
                    .put("reason", reason);
            // Media fields are copied only for active playback and only when non-null. Headers are
            // sent as a string-to-string object, leaving out entries with a null key or value.
            if (isPlaying && state != null) {
                for (String field : (List<String>) ArraysKt.asList(new String[]{"streamUrl", "title", "subtitle",
                        "imageUrl", "logoCachePath", "epgTitle", "epgStartMs", "epgEndMs", "description", "isLive",
                        "itemId", "providerId", "positionMs"})) {
                    Object value = state.get(field);
                    if (value != null) {
                        payload.put(field, value);
                    }
                }
                Object headers = state.get("httpHeaders");
                if (headers instanceof Map) {
                    headerMap = (Map) headers;
                }
                if (headerMap != null) {
                    JSONObject json = new JSONObject();
                    for (Map.Entry entry : (Set<Map.Entry>) headerMap.entrySet()) {
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        if (key != null && value != null) {
                            json.put(key.toString(), value.toString());
                        }
                    }
                    payload.put("httpHeaders", json);
                }
            }
            try {
                CastReceiverContext.instance.sendMessage(DIRECT_CONTROL_NAMESPACE, senderId, payload.toString());
                Log.d(TAG, "directControl receiver state sent type=" + type + " playing=" + isPlaying + " request="
                        + requestId);
            } catch (Throwable error) {
                Log.w(TAG, "directControl receiver state send failed request=" + requestId, error);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /** Logs a handoff event; bit 2 of {@code defaults} uses the current generation, bit 0x20 an empty detail. */
    public static void logCastHandoffDefault(MainActivity activity, String event, long operationId,
            MobileCastSource item, String previousOwner, String currentOwner, String detail, int defaults) {
        // Every call in this class passes 32, which keeps operationId and empties the detail. A
        // value of 34 would also replace the id with the current generation.
        activity.logCastHandoff(event, (defaults & 2) != 0 ? activity.playbackRequestGeneration : operationId, item,
                previousOwner, currentOwner, (defaults & 0x20) != 0 ? "" : detail);
    }

    /** Sends a status without retry values; bit 0x100 of {@code defaults} sends no handoff operation id. */
    public static void sendStatusDefaulted(MainActivity activity, String senderId, long requestId,
            String type, String reason, String itemId, String providerId, long handoffOperationId, int defaults) {
        // Goes through sendDirectControlStatus, so it still does nothing off a TV or without a
        // sender id.
        activity.sendDirectControlStatus(senderId, requestId, type, reason, itemId, providerId, 0, 0L,
                (defaults & 0x100) != 0 ? 0L : handoffOperationId);
    }

    /** Positive, strictly increasing probe targets from the array. */
    public static List parseProbeTargets(JSONArray array) {
        if (array == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList targets = new ArrayList<>();
        int length = array.length();
        for (int index = 0; index < length; index++) {
            long target = array.optLong(index, -1L);
            // A value is kept only if it is positive and larger than the last kept one, so order
            // is preserved and later smaller values are dropped. For example, [500, 0, 300, 900,
            // 900, 1200] gives [500, 900, 1200]. Non-numeric entries read as -1 and are skipped.
            if (target > 0L && (targets.isEmpty() || target > ((Number) CollectionsKt.last(targets)).longValue())) {
                targets.add(Long.valueOf(target));
            }
        }
        return targets;
    }

    public static HashMap buildStatusMap(String status, String message, String details) {
        return MapsKt.hashMapOf(new Pair("status", status), new Pair("message", message),
                new Pair("details", details));
    }

    public static HashMap buildStatusMapFor(MainActivity activity, String status, String message) {
        return buildStatusMap(status, message, null);
    }

    public static String guessMimeType(String streamUrl, boolean isLive) {
        // 63 is '?'. The query is cut off before matching, so "a/b.M3U8?token=1" becomes
        // "a/b.m3u8" and maps to the HLS type.
        int queryIndex = streamUrl.indexOf(63, 0);
        if (queryIndex != -1) {
            streamUrl = streamUrl.substring(0, queryIndex);
        }
        String urlLower = streamUrl.toLowerCase(Locale.US);
        if (urlLower.endsWith(".m3u8")) {
            return "application/x-mpegURL";
        }
        if (urlLower.endsWith(".mpd")) {
            return "application/dash+xml";
        }
        if (urlLower.endsWith(".mp4") || urlLower.endsWith(".m4v")) {
            return "video/mp4";
        }
        if (urlLower.endsWith(".mov")) {
            return "video/quicktime";
        }
        if (urlLower.endsWith(".webm")) {
            return "video/webm";
        }
        if (urlLower.endsWith(".ts")) {
            return "video/mp2t";
        }
        // Unknown extensions fall back on the live flag: HLS for live streams and MP4 for
        // on-demand ones.
        return isLive ? "application/x-mpegURL" : "video/mp4";
    }

    public final void withVodService(Result result, int attempt, Function1 callback) {
        // Only TVs run the VOD service. On any other device the Flutter call fails at once.
        if (!isTvDevice()) {
            result.error("service_unavailable", "VOD playback service is Android TV only", null);
            return;
        }
        // startService is asynchronous, so right after this call the instance may still be null.
        // In that case the call is retried after 25 ms until attempt reaches 40, and the service
        // is attached to this activity before the callback runs.
        ensureVodServiceStarted();
        VodPlaybackService service = VodPlaybackService.instance;
        if (service != null) {
            service.attachActivity(this);
            callback.invoke(service);
            return;
        }
        if (attempt >= VOD_SERVICE_START_MAX_ATTEMPTS) {
            result.error("service_unavailable", "VOD playback service did not become ready", null);
            return;
        }
        mainHandler.postDelayed(new DeferredLaunch(this, result, attempt, callback, 3), VOD_SERVICE_START_RETRY_MILLIS);
    }

    public final Map externalPlaybackState() {
        String itemStatus = "googleCast";
        String state = "stopped";
        // On a TV the map describes this device as the receiver and is built from the load flags.
        // supported is false here, and the video size and position are fixed at 0.
        if (isTvDevice()) {
            MobileCastSource item = pendingCastItem == null ? activeCastItem : pendingCastItem;
            long launchAt = launchPendingAt;
            boolean launchPending;
            if (launchAt > 0L) {
                // A Cast launch intent counts as loading for 8 s, after which the stamp is cleared
                // so the check is not repeated. A launch at elapsed time 10 000 ms, for example,
                // is pending until 18 000 ms.
                if (SystemClock.elapsedRealtime() - launchAt <= 8000L) {
                    launchPending = true;
                } else {
                    launchPendingAt = 0L;
                    launchPending = false;
                }
            } else {
                launchPending = false;
            }
            // Loading wins over playing, so starting a new load during playback reports loading.
            boolean loading = loadInProgress || pendingCastItem != null || launchPending;
            boolean playing = receiverPlaying || activeCastItem != null;
            String playbackState = loading ? "loading" : playing ? "playing" : "stopped";
            String title = item != null ? item.title : null;
            boolean isLive = item != null ? item.isLive : false;
            return MapsKt.linkedMapOf(
                    new Pair("supported", Boolean.FALSE),
                    new Pair("routeActive", loading || playing),
                    new Pair("externalPlaybackActive", !loading && playing),
                    new Pair("externalPlaybackTransitionActive", loading),
                    new Pair("audioRouteAirPlayActive", Boolean.FALSE),
                    new Pair("localPlaybackOnlyMode", Boolean.FALSE),
                    new Pair("pendingRouteSelection", loading),
                    new Pair("playing", !loading && playing),
                    new Pair("playbackState", playbackState),
                    new Pair("timeControlStatus", playbackState),
                    new Pair("itemStatus", !loading && !playing ? "" : "googleCast"),
                    new Pair("likelyToKeepUp", playing),
                    new Pair("bufferEmpty", loading),
                    new Pair("firstVideoFrameReady", !loading && playing),
                    new Pair("externalVideoConfirmed", !loading && playing),
                    new Pair("externalVideoWidth", 0),
                    new Pair("externalVideoHeight", 0),
                    new Pair("playbackGeneration", receiverLoadGeneration),
                    new Pair("currentItemGeneration", receiverLoadGeneration),
                    new Pair("castConnectLaunchPending", launchPending),
                    new Pair("error", ""),
                    new Pair("routeName", "This TV"),
                    new Pair("title", title == null ? "" : title),
                    new Pair("isLive", isLive),
                    new Pair("positionMs", 0L));
        }
        if (castFrameworkDisabled) {
            return buildUnsupportedState();
        }
        try {
            // Sender side. Any exception from here on, for example when the Cast framework is
            // unavailable, is caught below, sets castFrameworkDisabled and gives the unsupported
            // state.
            CastContext context = CastContext.getSharedInstance(this);
            // Attaching the listener and the remote client is idempotent, so calling this method
            // repeatedly registers nothing twice.
            attachCastListener(context);
            ThreadChecks.checkMainThread();
            CastSession session = context.sessionManager.getCurrentCastSession();
            boolean connected = session != null && session.isConnected();
            if (connected && session != null) {
                attachRemoteClient(session);
            }
            RemoteMediaClient client;
            if (session != null) {
                ThreadChecks.checkMainThread();
                client = session.remoteClient;
            } else {
                client = null;
            }
            MediaStatus status = client != null ? client.getMediaStatus() : null;
            int playerState = status != null ? status.playerState : 0;
            boolean localReleaseConfirmed = localReleaseGeneration == playbackRequestGeneration
                    && activeCastItem != null && pendingCastItem == null;
            // Playing comes from player state 2, or from a confirmed local release for the current
            // request. Paused (3) and buffering (4 or 5) count only when not playing.
            boolean playing = playerState == 2 || localReleaseConfirmed;
            boolean paused = !playing && playerState == 3;
            boolean buffering = !playing && (playerState == 4 || playerState == 5);
            boolean hasPlayback = playing || paused || buffering;
            // The item is taken from the pending item first, then the active item, then one
            // rebuilt from the receiver's media info.
            MobileCastSource item = pendingCastItem;
            if (item == null) {
                item = activeCastItem;
                if (item == null) {
                    item = MediaUtils.toCastSource(status != null ? status.mediaInfo : null);
                }
            }
            // A receiver that already has playback is adopted as the active item, so later calls
            // keep reporting it.
            if (activeCastItem == null && pendingCastItem == null && hasPlayback && item != null) {
                activeCastItem = item;
            }
            boolean pending = connected && pendingCastItem != null;
            boolean hasItem = item != null || hasPlayback;
            // Precedence is playing, then paused, then loading. An item alone, with no player
            // state, still reports loading.
            if (playing) {
                state = "playing";
            } else if (paused) {
                state = "paused";
            } else if (buffering || item != null || pending) {
                state = "loading";
            }
            String title = item != null ? item.title : null;
            if (title != null && StringsKt.isBlank(title)) {
                title = null;
            }
            // A blank title falls back to the receiver's metadata title, then to an empty string.
            if (title == null) {
                MediaInfo mediaInfo;
                MediaMetadata metadata;
                if (status != null && (mediaInfo = status.mediaInfo) != null && (metadata = mediaInfo.s) != null) {
                    title = metadata.getString("com.google.android.gms.cast.metadata.TITLE");
                }
                if (title == null) {
                    title = "";
                }
            }
            boolean isLive;
            if (item != null) {
                isLive = item.isLive;
            } else if (status != null) {
                MediaInfo mediaInfo = status.mediaInfo;
                // Stream type 2 in the media info marks live, the same value loadMediaOnReceiver
                // sends for live items.
                isLive = mediaInfo != null && mediaInfo.q == 2;
            } else {
                isLive = false;
            }
            boolean externalActive = connected && !pending && hasPlayback;
            // itemStatus precedence: a non-blank error, then a pending handoff, then
            // googleCastConnected when connected without an item, or empty when disconnected.
            // Otherwise it stays googleCast.
            if (!StringsKt.isBlank(castErrorMessage)) {
                itemStatus = "googleCastError";
            } else if (pending) {
                itemStatus = "googleCastPending";
            } else if (!connected || !hasItem) {
                itemStatus = connected ? "googleCastConnected" : "";
            }
            String routeName = null;
            if (session != null) {
                ThreadChecks.checkMainThread();
                CastDevice device = session.castDevice;
                if (device != null) {
                    routeName = device.s;
                }
            }
            String streamUrl = item != null ? item.streamUrl : null;
            String subtitle = item != null ? item.subtitle : null;
            String imageUrl = item != null ? item.imageUrl : null;
            Map headers = item != null ? item.httpHeaders : MapsKt.emptyMap();
            String itemId = item != null ? item.itemId : null;
            String providerId = item != null ? item.providerId : null;
            // A negative approximate position is clamped to 0.
            long position = client != null ? client.getApproximateStreamPosition() : 0L;
            long positionMs = position < 0L ? 0L : position;
            return MapsKt.linkedMapOf(
                    new Pair("supported", !isTvDevice()),
                    new Pair("routeActive", connected),
                    new Pair("externalPlaybackActive", externalActive),
                    new Pair("externalPlaybackTransitionActive", pending),
                    new Pair("audioRouteAirPlayActive", Boolean.FALSE),
                    new Pair("localPlaybackOnlyMode", Boolean.FALSE),
                    new Pair("pendingRouteSelection", pending),
                    new Pair("playing", !pending && playing),
                    new Pair("playbackState", pending ? "loading" : state),
                    new Pair("timeControlStatus", state),
                    new Pair("itemStatus", itemStatus),
                    new Pair("likelyToKeepUp", playing),
                    new Pair("bufferEmpty", playerState == 4),
                    new Pair("firstVideoFrameReady", !pending && playing),
                    new Pair("externalVideoConfirmed", !pending && playing),
                    new Pair("externalVideoWidth", 0),
                    new Pair("externalVideoHeight", 0),
                    new Pair("playbackGeneration", playbackRequestGeneration),
                    new Pair("currentItemGeneration", playbackRequestGeneration),
                    new Pair("handoffOperationId", item != null ? item.handoffOperationId : 0L),
                    new Pair("error", castErrorMessage),
                    new Pair("routeName", routeName == null ? "" : routeName),
                    new Pair("streamUrl", streamUrl == null ? "" : streamUrl),
                    new Pair("title", title),
                    new Pair("subtitle", subtitle == null ? "" : subtitle),
                    new Pair("imageUrl", imageUrl == null ? "" : imageUrl),
                    new Pair("httpHeaders", headers),
                    new Pair("itemId", itemId == null ? "" : itemId),
                    new Pair("providerId", providerId == null ? "" : providerId),
                    new Pair("isLive", isLive),
                    new Pair("positionMs", positionMs));
        } catch (Throwable error) {
            // The framework is marked disabled on any failure, so later calls go straight to the
            // unsupported map.
            castFrameworkDisabled = true;
            if (!castFrameworkWarningLogged) {
                castFrameworkWarningLogged = true;
                Log.w(TAG, "externalPlaybackState unavailable; sender Cast framework disabled for this process", error);
            }
            return buildUnsupportedState();
        }
    }

    public final void storeProviderCredential(String providerId, String credential) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The keystore picks a random IV when the cipher is initialised for encryption. getIV is
        // stored next to the ciphertext, which includes the GCM tag.
        cipher.init(1, getOrCreateSessionKey());
        byte[] encrypted = cipher.doFinal(credential.getBytes(Charsets.UTF_8));
        // commit writes synchronously, and a false return becomes an exception, so the caller
        // learns when the credential was not saved.
        if (!getSharedPreferences(SECURE_ACCESS_PREFERENCES, 0).edit()
                .putString(providerCredentialIvKey(providerId), Base64.encodeToString(cipher.getIV(), 2))
                .putString(providerCredentialStorageKey(providerId), Base64.encodeToString(encrypted, 2)).commit()) {
            throw new IllegalStateException("Unable to persist provider credential.");
        }
    }

    public final void clearProviderCredential(String providerId) {
        // Both parts are removed in one commit. A missing entry is not an error, but a failed
        // write throws.
        if (!getSharedPreferences(SECURE_ACCESS_PREFERENCES, 0).edit().remove(providerCredentialIvKey(providerId))
                .remove(providerCredentialStorageKey(providerId)).commit()) {
            throw new IllegalStateException("Unable to remove provider credential.");
        }
    }

    public final void storeSessionSecret(String secret) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Same scheme as storeProviderCredential, under the fixed session_iv and session_value
        // keys. Each call overwrites the previous secret.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(1, getOrCreateSessionKey());
        byte[] encrypted = cipher.doFinal(secret.getBytes(Charsets.UTF_8));
        if (!getSharedPreferences(SECURE_ACCESS_PREFERENCES, 0).edit()
                .putString(ACCESS_SESSION_IV_KEY, Base64.encodeToString(cipher.getIV(), 2))
                .putString(ACCESS_SESSION_VALUE_KEY, Base64.encodeToString(encrypted, 2)).commit()) {
            throw new IllegalStateException("Unable to persist secure access session.");
        }
    }

    public final void dispatchQueuedLoad(String reason) {
        // Does nothing off a TV or while a load is in progress. The queue slot is emptied before
        // startLiveLoad, so the same load cannot be started twice.
        if (isTvDevice() && !loadInProgress) {
            QueuedCastConnectLoad next = queuedLoad;
            if (next != null) {
                queuedLoad = null;
                String nextKey = next.loadKey;
                String url = maskUrl(next.getStreamUrl());
                Log.d(TAG, HashCombiner.startToString("castConnect dispatch queued live load reason=", reason, " next=",
                        nextKey, " url=").append(url).toString());
                startLiveLoad(next);
            }
        }
    }

    /**
     * A scheduled receiver retry found a newer load queued: the retry is dropped and the queued
     * load starts once no load is in progress.
     */
    public final void abandonReceiverRetry(String reason) {
        Log.d(TAG, "castConnect receiver retry abandoned reason=".concat(reason));
        dispatchQueuedLoad(reason);
    }

    public final void publishStateOnUi() {
        // Posts a DispatchRunnable for the Cast channel to the UI thread, since Flutter method
        // channels are used on the platform thread. It does nothing before configureFlutterEngine
        // creates the channel or after onDestroy clears it.
        MethodChannel channel = flutterBridge;
        if (channel == null) {
            return;
        }
        runOnUiThread(new DispatchRunnable(channel, 17, this));
    }

    public final MediaRouteButton getOrCreateRouteButton() {
        // The button is created once and reused. It stays visible at 1×1 pixels and alpha 0.01, so
        // it remains in the layout while being practically unseen, and its content description
        // names it for accessibility.
        MediaRouteButton button = routeButton;
        if (button != null) {
            Log.d(TAG, "routeButton reuse");
            return button;
        }
        Log.d(TAG, "routeButton create hidden button");
        MediaRouteButton created = new MediaRouteButton(this);
        created.setVisibility(View.VISIBLE);
        created.setAlpha(0.01F);
        created.setContentDescription("Share to TV");
        addContentView(created, new ViewGroup.LayoutParams(1, 1));
        routeButton = created;
        return created;
    }

    public final void attachCastListener(CastContext context) {
        // Registers the session listener only once per activity. onDestroy removes it and clears
        // the field.
        if (castStateListener != null) {
            return;
        }
        TaggedDispatcher listener = new TaggedDispatcher(21, this);
        ThreadChecks.checkMainThread();
        context.sessionManager.addSessionListener(listener);
        castStateListener = listener;
    }

    public final void ensureVodServiceStarted() {
        // An existing service is attached to this activity rather than started again. A start
        // failure is only logged, and callers then see the instance stay null until their retry
        // limit.
        if (VodPlaybackService.instance != null) {
            VodPlaybackService service = VodPlaybackService.instance;
            if (service != null) {
                service.attachActivity(this);
            }
            return;
        }
        try {
            startService(new Intent(this, VodPlaybackService.class));
        } catch (Throwable error) {
            Log.e("VodPlaybackService", "Unable to start VOD playback service", error);
        }
    }

    public final boolean enterPipIfAllowed() {
        // Returns true when already in picture-in-picture. Otherwise it requests
        // picture-in-picture at 16:9 and returns the platform's answer, with any exception giving
        // false.
        if (canEnterPip()) {
            int api = Build.VERSION.SDK_INT;
            if (isInPictureInPictureMode()) {
                return true;
            }
            if (api >= 26) {
                try {
                    NotificationHelper.prepare();
                    return enterPictureInPictureMode(NotificationHelper.createPipParamsBuilder()
                            .setAspectRatio(new Rational(16, 9)).build());
                } catch (Throwable error) {
                    return false;
                }
            }
        }
        return false;
    }

    public final void failPendingLoad(String reason, String message, boolean dispatchQueued) {
        // The completion and the failed load are captured before the active-load fields are
        // cleared, because everything below works from these copies.
        TaskCompletionSource completion = activeLoadCompletion;
        QueuedCastConnectLoad failed = pendingLoad;
        activeLoadRequest = null;
        activeLoadCompletion = null;
        activeLoadPayload = null;
        activeLoadKey = null;
        activeStreamFingerprint = null;
        pendingLoad = null;
        loadInProgress = false;
        // A stop-driven failure leaves receiverPlaying and receiverStopKey to finishReceiverStop,
        // which has already reset them before calling here.
        if (!StringsKt.startsWith(reason, "receiver_stop:", false)) {
            receiverPlaying = false;
            receiverStopKey = null;
        }
        Log.d(TAG, "castConnect pending load failed reason=" + reason + " message=" + message);
        boolean explicitProviderBusy = reason.startsWith("provider_connection_busy")
                || reason.startsWith("provider_connection_pending");
        long remainingProbeMs;
        if (failed != null) {
            // Time since the handoff started, clamped at 0.
            long elapsed = SystemClock.elapsedRealtime() - failed.handoffStartedAtMs;
            if (elapsed < 0L) {
                elapsed = 0L;
            }
            // Probe targets are offsets in ms from the handoff start. Non-numeric and non-positive
            // entries are dropped, duplicates are removed and the rest is sorted.
            Object targetValues = failed.payload.get("providerProbeTargetElapsedMs");
            Iterable rawTargets = targetValues instanceof List ? (List) targetValues : null;
            Iterable sortedTargets;
            if (rawTargets != null) {
                ArrayList targets = new ArrayList<>();
                for (Object target : rawTargets) {
                    Number number = target instanceof Number ? (Number) target : null;
                    if (number != null) {
                        targets.add(Long.valueOf(number.longValue()));
                    }
                }
                ArrayList positiveTargets = new ArrayList<>();
                int size = targets.size();
                int index = 0;
                while (index < size) {
                    Object target = targets.get(index);
                    index++;
                    if (((Number) target).longValue() > 0L) {
                        positiveTargets.add(target);
                    }
                }
                sortedTargets = CollectionsKt.sorted(CollectionsKt.distinct(positiveTargets));
            } else {
                sortedTargets = EmptyList.INSTANCE;
            }
            // first probe target still ahead of the elapsed time
            Long nextTarget = null;
            for (Object target : sortedTargets) {
                if (((Number) target).longValue() > elapsed) {
                    nextTarget = (Long) target;
                    break;
                }
            }
            // -1 means no probe target lies ahead, which rules out a retry.
            if (nextTarget != null) {
                remainingProbeMs = nextTarget - elapsed;
                if (remainingProbeMs < 0L) {
                    remainingProbeMs = 0L;
                }
            } else {
                remainingProbeMs = -1L;
            }
        } else {
            remainingProbeMs = -1L;
        }
        long operationalElapsed;
        if (failed == null || (operationalElapsed = SystemClock.elapsedRealtime() - failed.handoffStartedAtMs) < 0L) {
            operationalElapsed = 0L;
        }
        // Worked example: the reason is provider_connection_busy, 4 000 ms have passed since
        // start, and the targets are [3 000, 6 000, 12 000]. The next target is 6 000, so the
        // retry waits 2 000 ms, and 4 000 + 2 000 = 6 000 is under the 90 000 ms budget.
        long maxReceiverWindowMs;
        if (!reason.startsWith("provider_connection_busy") && !reason.startsWith("provider_connection_pending")) {
            maxReceiverWindowMs = RECEIVER_RETRY_WINDOW_MILLIS;
        } else {
            maxReceiverWindowMs = RECEIVER_RECONNECT_WINDOW_MILLIS;
        }
        boolean withinBudget = failed != null && remainingProbeMs >= 0L
                && operationalElapsed + remainingProbeMs < maxReceiverWindowMs;
        if (failed != null) {
            HashMap payload = failed.payload;
            if (explicitProviderBusy) {
                Object exclusive = payload.get("requiresExclusiveProviderConnection");
                Boolean exclusiveFlag = exclusive instanceof Boolean ? (Boolean) exclusive : null;
                // A retry needs an explicit busy or pending reason, an exclusive provider
                // connection (assumed when the flag is absent), no newer queued load, and
                // remaining budget. The copied payload carries the new attempt count, and the
                // original completion is handed on, so the caller's task stays open across
                // retries.
                if ((exclusiveFlag != null ? exclusiveFlag.booleanValue() : true) && queuedLoad == null && withinBudget) {
                    int nextRetry = failed.retryAttempt + 1;
                    HashMap retryPayload = new HashMap<>(payload);
                    retryPayload.put("receiverRetryAttempt", nextRetry);
                    QueuedCastConnectLoad retry = new QueuedCastConnectLoad(retryPayload, failed.loadKey,
                            failed.loadRequestData, failed.completion, failed.confirmationIdentity,
                            failed.directControl, failed.directSenderId, failed.directRequestId, nextRetry,
                            failed.handoffStartedAtMs);
                    reportReceiverStatus(retry, "receiver_retrying", reason, remainingProbeMs);
                    Log.d(TAG, "castConnect receiver bounded retry scheduled attempt=" + nextRetry + " delayMs="
                            + remainingProbeMs + " elapsedMs=" + operationalElapsed + " budgetMs="
                            + maxReceiverWindowMs + " reason=" + reason + " exclusive=true directControl="
                            + failed.directControl);
                    VodEventTask retryTask = new VodEventTask(this, 4, retry);
                    PendingTaskScheduler scheduler = castStopScheduler;
                    // Any earlier scheduled retry is cancelled first, so at most one waits at a
                    // time. The runnable captures the scheduler's generation.
                    scheduler.cancelPending();
                    long generation = scheduler.generation;
                    DelayedStatusRunnable scheduled = scheduler.pendingTask = new DelayedStatusRunnable(scheduler, generation,
                            retryTask, 1);
                    scheduler.handler.postDelayed(scheduled, remainingProbeMs < 0L ? 0L : remainingProbeMs);
                    return;
                }
            }
        }
        // Terminal path: log for exclusive loads, publish the error state, fail the caller's task
        // if it is still open, report receiver_failed, and, unless this came from a stop, start
        // any queued load.
        if (failed != null) {
            Object exclusive = failed.payload.get("requiresExclusiveProviderConnection");
            Boolean exclusiveFlag = exclusive instanceof Boolean ? (Boolean) exclusive : null;
            if (exclusiveFlag != null ? exclusiveFlag.booleanValue() : true) {
                Log.d(TAG, "castConnect receiver handoff terminal failure attempt=" + failed.retryAttempt
                        + " elapsedMs=" + operationalElapsed + " budgetMs=" + maxReceiverWindowMs + " reason="
                        + reason);
            }
        }
        ((CastMediaSessionController) castMediaSessionLazy.getValue()).publishErrorState();
        // The isComplete check keeps setException from throwing on a task that has already
        // finished.
        if (completion != null && !completion.getTask().isComplete()) {
            completion.setException(new IllegalStateException(message));
        }
        reportReceiverStatus(failed, "receiver_failed", reason, 0L);
        if (dispatchQueued && !reason.startsWith("receiver_stop:")) {
            dispatchQueuedLoad(reason);
        }
    }

    public final void finishReceiverStop(long generation, String reason) {
        // Only the stop that matches the current generation and is still pending completes here.
        // Anything else is logged as stale.
        if (receiverStopPending && receiverStopGeneration == generation) {
            // The queued load is taken before the fields are cleared, so its caller can be failed
            // further down.
            QueuedCastConnectLoad queued = queuedLoad;
            activeLoadPayload = null;
            activeLoadKey = null;
            pendingLoad = null;
            queuedLoad = null;
            loadInProgress = false;
            receiverPlaying = false;
            activeStreamFingerprint = null;
            receiverStopKey = null;
            pendingCastItem = null;
            activeCastItem = null;
            launchPendingAt = 0L;
            castErrorMessage = "";
            // dispatchQueued is false because the queue was just emptied, and the receiver_stop:
            // prefix keeps failPendingLoad from touching receiverPlaying.
            failPendingLoad("receiver_stop:".concat(reason), "Cast Connect receiver stopped before playback confirmed.",
                    false);
            String stopReason = "receiver_stop:".concat(reason);
            if (queued != null) {
                TaskCompletionSource completion = queued.completion;
                if (!completion.getTask().isComplete()) {
                    completion.setException(new IllegalStateException(
                            "This TV route closed before the queued channel could start."));
                }
                Log.d(TAG, "castConnect cleared queued live load reason=" + stopReason + " loadKey=" + queued.loadKey);
            }
            pendingLoadKey = null;
            pendingLoadTimestamp = 0L;
            // The media session is deactivated and released and the controller reset, so a later
            // startLiveLoad builds a new session.
            CastMediaSessionController controller = (CastMediaSessionController) castMediaSessionLazy.getValue();
            controller.detachPlayer();
            MediaSessionCompat mediaSession = controller.mediaSession;
            if (mediaSession != null) {
                try {
                    mediaSession.setActive(false);
                    mediaSession.setCallback(null, null);
                    mediaSession.release();
                } catch (Throwable ignored) {
                }
            }
            controller.mediaSession = null;
            try {
                CastReceiverContext.mediaManager.M(null);
            } catch (Throwable ignored) {
            }
            controller.title = "";
            controller.mediaUri = "";
            controller.ready = true;
            // The media manager is told about the cleared state so the sender sees the release. A
            // failure here is only logged.
            try {
                CastReceiverContext.mediaManager.e();
                Log.d(TAG, "castConnect receiver release acknowledged to sender reason=".concat(reason));
            } catch (Throwable error) {
                Log.w(TAG, "castConnect receiver release acknowledgement failed reason=".concat(reason), error);
            }
            publishStateOnUi();
            // Final step: the receiver context is marked not started, the host service gets a
            // BooleanParcelable(false) operation, and the screen receiver is unregistered. A
            // failure is logged and the stop still completes.
            try {
                CastReceiverContext receiverContext = CastReceiverContext.instance;
                receiverContext.started = false;
                com.google.android.gms.cast.tv.internal.a_2 hostClient = receiverContext.hostClient;
                if (hostClient != null) {
                    TvHostConnection connection = (TvHostConnection) hostClient;
                    BooleanParcelable operation = new BooleanParcelable(false);
                    ((CastTvHostService) connection.service).dispatchClientOperation(operation);
                }
                CastBroadcastReceiver receiver = receiverContext.screenReceiver;
                if (receiver != null) {
                    receiverContext.context.unregisterReceiver(receiver);
                    receiverContext.screenReceiver = null;
                }
            } catch (Throwable error) {
                Log.w(TAG, "castConnect receiver final stop failed reason=".concat(reason), error);
            }
            receiverStopPending = false;
            Log.d(TAG, "castConnect receiver fully stopped reason=".concat(reason));
            return;
        }
        Log.d(TAG, "castConnect receiver ignored stale stop completion reason=" + reason + " generation=" + generation);
    }

    /** Salted SHA-256 of the Android ID, or the keystore device key when no usable ID exists. */
    public final String getDeviceBindingId() {
        // The ID is combined with the package name and a fixed label before SHA-256, so the raw ID
        // is not returned. Base64 flag 11 means URL-safe, unpadded and unwrapped, giving 43
        // characters for the 32-byte digest.
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        if (androidId != null) {
            String trimmed = StringsKt.trim(androidId).toString();
            if (trimmed != null) {
                if (trimmed.length() > 0) {
                    // One specific ID value is treated as unusable, like an empty one, and leads
                    // to the keystore identity instead.
                    if (trimmed.toLowerCase(Locale.US).equals("9774d56d682e549c")) {
                        trimmed = null;
                    }
                } else {
                    trimmed = null;
                }
                if (trimmed != null) {
                    try {
                        byte[] bytes = (getPackageName() + "|access-device-binding-v1|" + trimmed)
                                .getBytes(Charsets.UTF_8);
                        return "android-id-v1:"
                                + Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes), 11);
                    } catch (Throwable error) {
                        // Any hashing failure also falls back to the keystore identity, which may
                        // itself be null.
                        return getDeviceKeyIdentity();
                    }
                }
            }
        }
        return getDeviceKeyIdentity();
    }

    public final void handleCastIntent(Intent intent) {
        // Passes a new or launching intent to the Cast receiver's command handler only once Cast
        // Connect is ready. A RemoteException is logged in the library logger's format, and any
        // other failure is logged with the intent action.
        if (castConnectReady && intent != null) {
            try {
                com.google.android.gms.internal.cast_tv.e_2 commandHandler =
                        (com.google.android.gms.internal.cast_tv.e_2) CastReceiverContext.mediaManager.q;
                boolean handled = false;
                try {
                    s1_2 service = commandHandler.a;
                    if (service != null) {
                        handled = service.i1(intent);
                    }
                } catch (RemoteException error) {
                    TaggedLogger logger = com.google.android.gms.internal.cast_tv.e_2.g;
                    String detail = String.valueOf(error.getMessage());
                    Object[] args = new Object[0];
                    String logMessage = "failed to process new intent".concat(detail);
                    Log.e(logger.tag, logger.format(logMessage, args));
                }
                if (handled) {
                    Log.d(TAG, "castConnect intent handled action=" + intent.getAction());
                }
            } catch (Throwable error) {
                Log.w(TAG, "castConnect intent failed action=" + intent.getAction(), error);
            }
        }
    }

    public final boolean isTvDevice() {
        // UI mode type 4 is television. Failing that, the leanback or television system feature
        // also marks the device as a TV.
        Object service = getSystemService("uimode");
        UiModeManager modeManager = service instanceof UiModeManager ? (UiModeManager) service : null;
        if (modeManager != null && modeManager.getCurrentModeType() == 4) {
            return true;
        }
        PackageManager packageManager = getPackageManager();
        return packageManager.hasSystemFeature("android.software.leanback")
                || packageManager.hasSystemFeature("android.hardware.type.television");
    }

    public final boolean isCastLaunchIntent(Intent intent) {
        // Only the Cast TV LAUNCH and LOAD actions count, and only on a TV. markLaunchPending uses
        // this check to open the 8 s pending window.
        if (isTvDevice() && intent != null) {
            String action = intent.getAction();
            if (action == null) {
                action = "";
            }
            return action.equals("com.google.android.gms.cast.tv.action.LAUNCH")
                    || action.equals("com.google.android.gms.cast.tv.action.LOAD");
        }
        return false;
    }

    public final boolean canEnterPip() {
        // Picture-in-picture is offered only from API 26, on devices that declare the feature and
        // are not TVs.
        return Build.VERSION.SDK_INT >= 26 && !isTvDevice()
                && getPackageManager().hasSystemFeature("android.software.picture_in_picture");
    }

    public final void launchVodPlayer(Map arguments, Result result, int attempt) {
        // Missing arguments fail at once, before any state is touched.
        if (arguments == null) {
            result.error("bad_args", "Native VOD player arguments were missing", null);
            return;
        }
        // Only one native player is allowed at a time. A stored result means a launch or a player
        // is still outstanding.
        if (vodResultCallback != null) {
            result.error("player_busy", "Native VOD player is already active", null);
            return;
        }
        // There are three launch modes: a borrowed plugin player (id of 0 or more), an existing
        // service session, or, when neither is given, a freshly opened service session. Asking for
        // a borrowed player and an existing session together is refused below.
        Object rawPlayerId = arguments.get("existingAndroidPlayerId");
        Number playerIdNumber = rawPlayerId instanceof Number ? (Number) rawPlayerId : null;
        long borrowedPlayerId = playerIdNumber != null ? playerIdNumber.longValue() : -1L;
        Object rawServiceSession = arguments.get("existingNativeServiceSession");
        Boolean serviceFlag = rawServiceSession instanceof Boolean ? (Boolean) rawServiceSession : null;
        boolean existingServiceSession = serviceFlag != null ? serviceFlag.booleanValue() : false;
        boolean freshServiceOpen = !existingServiceSession && borrowedPlayerId < 0L;
        boolean serviceSession = existingServiceSession || freshServiceOpen;
        Object rawFirstFrame = arguments.get("existingSessionFirstFrameConfirmed");
        Boolean firstFrameFlag = rawFirstFrame instanceof Boolean ? (Boolean) rawFirstFrame : null;
        boolean firstFrameConfirmed = firstFrameFlag != null ? firstFrameFlag.booleanValue() : false;
        if (existingServiceSession && borrowedPlayerId >= 0L) {
            result.error("bad_args", "VOD fullscreen cannot borrow plugin and service sessions together", null);
            return;
        }
        // Service modes wait for the service in the same way withVodService does, retrying through
        // DeferredLaunch with the same arguments.
        if (serviceSession) {
            ensureVodServiceStarted();
            VodPlaybackService service = VodPlaybackService.instance;
            if (service == null) {
                if (attempt >= VOD_SERVICE_START_MAX_ATTEMPTS) {
                    result.error("service_unavailable", "VOD playback service did not become ready", null);
                    return;
                }
                mainHandler.postDelayed(new DeferredLaunch(this, arguments, result, attempt),
                        VOD_SERVICE_START_RETRY_MILLIS);
                return;
            }
            service.attachActivity(this);
            // Existing session: the surface moves from detail to fullscreen only if the lease
            // still holds this player on DETAIL. The detail view and the player drop the surface
            // first, and then the service emits surface-fullscreen.
            if (existingServiceSession) {
                boolean surfaceBound = service.surfaceRequested;
                if (!surfaceBound) {
                    result.error("surface_handoff_failed",
                            "Unable to transfer the service-backed VOD session to native fullscreen", null);
                    return;
                }
                ExoPlayer player = service.player;
                if (player == null) {
                    result.error("surface_handoff_failed",
                            "Unable to transfer the service-backed VOD session to native fullscreen", null);
                    return;
                }
                boolean handedOff;
                if (player == null || !surfaceBound) {
                    handedOff = false;
                } else {
                    SurfaceLeaseManager lease = service.surfaceLease;
                    if (lease.player == player && lease.owner == SurfaceOwner.DETAIL) {
                        lease.pendingLease = null;
                        PlayerView view = lease.playerView;
                        if (view != null) {
                            view.setPlayer(null);
                        }
                        try {
                            player.clearVideoSurface();
                        } catch (Throwable ignored) {
                        }
                        lease.owner = SurfaceOwner.FULLSCREEN;
                        Log.d("VodSurfaceLease", "[VOD_SURFACE] transition=DETAIL->FULLSCREEN");
                        handedOff = true;
                    } else {
                        handedOff = false;
                    }
                    if (handedOff) {
                        service.emitStatus("surface-fullscreen");
                    }
                }
                if (!handedOff) {
                    result.error("surface_handoff_failed",
                            "Unable to transfer the service-backed VOD session to native fullscreen", null);
                    return;
                }
            }
        }
        // Borrowed plugin player: only a LivePlaybackSession can hand off. Its view rolls back any
        // handoff in progress, stops rendering and unbinds both player layers, then the player
        // clears its surface and is marked handed off. A session already handed off is accepted as
        // it is.
        if (!serviceSession && borrowedPlayerId >= 0L) {
            VideoPlayerPlugin plugin = VideoPlayerPlugin.activePlugin;
            boolean handoffReady;
            if (plugin != null) {
                AbstractPlayerController controller = (AbstractPlayerController) plugin.players.get(borrowedPlayerId);
                if (controller instanceof LivePlaybackSession) {
                    LivePlaybackSession live = (LivePlaybackSession) controller;
                    if (!live.handedOff) {
                        TypedDelegate surface = live.viewHandle;
                        if (surface == null) {
                            handoffReady = false;
                        } else {
                            live.detachSurfaceListeners();
                            LivePlayerView view = (LivePlayerView) surface.target;
                            if (!view.disposed && !view.detached) {
                                view.rollbackHandoff(new CancellationException("External VOD surface handoff started"));
                                view.stopRendering();
                                view.detached = true;
                                ((PlayerView) view.bottomLayer.playerView).setPlayer(null);
                                ((PlayerView) view.topLayer.playerView).setPlayer(null);
                                Log.d("IptvLivePlayerView", "[VOD_SURFACE_HANDOFF] event=detached");
                            }
                            ((ExoPlayer) live.player).clearVideoSurface();
                            live.handedOff = true;
                            handoffReady = true;
                        }
                    } else {
                        handoffReady = true;
                    }
                } else {
                    handoffReady = false;
                }
            } else {
                handoffReady = false;
            }
            if (!handoffReady) {
                result.error("surface_handoff_failed",
                        "Unable to transfer the existing VOD session to the native player surface", null);
                return;
            }
        }
        // The launch is now committed. The state is recorded before the activity starts, so
        // onActivityResult and a launch failure can undo it.
        vodResultCallback = result;
        vodBorrowedPlayerId = borrowedPlayerId;
        vodServiceSession = serviceSession;
        vodExistingServiceSession = existingServiceSession;
        vodSurfaceActive = true;
        // The new generation guards this launch. A later bump by onActivityResult, onDestroy or a
        // failure turns a delayed launch into a no-op.
        long launchGeneration = vodLaunchGeneration += 1L;
        Object value = arguments.get("requestId");
        String requestId = value instanceof String ? (String) value : null;
        if (requestId == null) {
            requestId = "";
        }
        value = arguments.get("relatedItemsJson");
        String relatedItemsJson = value instanceof String ? (String) value : null;
        if (relatedItemsJson == null) {
            relatedItemsJson = "[]";
        }
        // Each extra has a default: empty strings for text, "[]" for the JSON lists and 0 for the
        // start position.
        Intent intent = new Intent(this, NativeVodPlayerActivity.class);
        value = arguments.get("candidatesJson");
        String candidatesJson = value instanceof String ? (String) value : null;
        intent.putExtra("candidatesJson", candidatesJson == null ? "[]" : candidatesJson);
        value = arguments.get("startPositionMs");
        Number startPosition = value instanceof Number ? (Number) value : null;
        intent.putExtra("startPositionMs", startPosition != null ? startPosition.longValue() : 0L);
        value = arguments.get("title");
        String title = value instanceof String ? (String) value : null;
        intent.putExtra("title", title == null ? "" : title);
        value = arguments.get("subtitle");
        String subtitle = value instanceof String ? (String) value : null;
        intent.putExtra("subtitle", subtitle == null ? "" : subtitle);
        value = arguments.get("currentItemId");
        String currentItemId = value instanceof String ? (String) value : null;
        intent.putExtra("currentItemId", currentItemId == null ? "" : currentItemId);
        intent.putExtra("requestId", requestId);
        value = arguments.get("providerId");
        String providerId = value instanceof String ? (String) value : null;
        intent.putExtra("providerId", providerId == null ? "" : providerId);
        value = arguments.get("contentType");
        String contentType = value instanceof String ? (String) value : null;
        intent.putExtra("contentType", contentType == null ? "" : contentType);
        value = arguments.get("artworkCachePath");
        String artworkCachePath = value instanceof String ? (String) value : null;
        intent.putExtra("artworkCachePath", artworkCachePath != null ? artworkCachePath : "");
        intent.putExtra("borrowedPlayerId", borrowedPlayerId);
        intent.putExtra("serviceSession", serviceSession);
        intent.putExtra("serviceFreshOpen", freshServiceOpen);
        intent.putExtra("borrowedFirstFrameConfirmed", firstFrameConfirmed);
        intent.putExtra("relatedItemsJson", relatedItemsJson);
        // A fresh service open had no surface to detach, so it launches at once. The other modes
        // launch on the next animation frame through postOnNextFrame.
        if (borrowedPlayerId < 0L && !existingServiceSession) {
            launchNativeVodPlayer(launchGeneration, this, borrowedPlayerId, serviceSession, intent, result);
        } else {
            postOnNextFrame(launchGeneration, new LaunchActivityAction(launchGeneration, this, borrowedPlayerId,
                    serviceSession, intent, result));
        }
    }

    public final void loadMediaOnReceiver(CastSession session, MobileCastSource item, long generation,
            Q4.p_2 callback) {
        try {
            // Stale generation: a newer request owns the TV.
            if (generation != playbackRequestGeneration) {
                callback.report(Boolean.FALSE, "A newer TV playback request replaced this channel.");
                return;
            }
            ThreadChecks.checkMainThread();
            RemoteMediaClient client = session.remoteClient;
            // Without a remote client the handoff is abandoned, and pendingCastItem is cleared so
            // the state stops showing loading.
            if (client == null) {
                Log.w(TAG, "loadMedia skipped remoteClient=null");
                pendingCastItem = null;
                publishStateOnUi();
                callback.report(Boolean.FALSE, "The TV media client is unavailable.");
                return;
            }
            String streamUrl = item.streamUrl;
            String title = item.title;
            Map headers = item.httpHeaders;
            String imageUrl = item.imageUrl;
            String subtitle = item.subtitle;
            boolean isLive = item.isLive;
            Log.d(TAG, "loadMedia begin url=" + maskUrl(streamUrl) + " live=" + isLive + " contentType="
                    + guessMimeType(streamUrl, isLive) + " headers=" + describeHeaders(headers));
            MediaMetadata metadata = new MediaMetadata(2);
            // A blank title becomes "IPTV". Subtitle and image are added only when non-blank, and
            // an image URL that fails to parse is skipped rather than failing the load.
            String displayTitle = StringsKt.isBlank(title) ? "IPTV" : title;
            MediaMetadata.checkKeyType("com.google.android.gms.cast.metadata.TITLE", 1);
            BaseBundle bundle = metadata.bundle;
            bundle.putString("com.google.android.gms.cast.metadata.TITLE", displayTitle);
            if (!StringsKt.isBlank(subtitle)) {
                MediaMetadata.checkKeyType("com.google.android.gms.cast.metadata.SUBTITLE", 1);
                bundle.putString("com.google.android.gms.cast.metadata.SUBTITLE", subtitle);
            }
            if (!StringsKt.isBlank(imageUrl)) {
                try {
                    WebImage webImage = new WebImage(Uri.parse(imageUrl), 0, 0);
                    metadata.images.add(webImage);
                } catch (Throwable ignored) {
                }
            }
            Collection probeTargets = item.providerProbeTargetElapsedMs;
            String providerId = item.providerId;
            String itemId = item.itemId;
            JSONObject customData = new JSONObject();
            // Header names or values that are blank are left out, and httpHeaders is added only
            // when something remains.
            if (!headers.isEmpty()) {
                JSONObject headerJson = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    String name = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    if (!StringsKt.isBlank(name) && !StringsKt.isBlank(value)) {
                        headerJson.put(name, value);
                    }
                }
                if (headerJson.length() > 0) {
                    customData.put("httpHeaders", headerJson);
                }
            }
            // customData carries the item fields and the exclusive-connection flag, plus the
            // handoff id when it is positive and the probe targets when there are any. The same
            // object is attached to both the media info and the load request.
            customData.put("sender", "elmelix-android");
            customData.put("receiverMode", "castConnectProduction");
            customData.put("originalStreamUrl", streamUrl);
            customData.put("title", title);
            customData.put("subtitle", subtitle);
            customData.put("imageUrl", imageUrl);
            customData.put("isLive", isLive);
            if (!StringsKt.isBlank(itemId)) {
                customData.put("itemId", itemId);
            }
            if (!StringsKt.isBlank(providerId)) {
                customData.put("providerId", providerId);
            }
            customData.put("requiresExclusiveProviderConnection", item.requiresExclusiveProviderConnection);
            long handoffOperationId = item.handoffOperationId;
            if (handoffOperationId > 0L) {
                customData.put("handoffOperationId", handoffOperationId);
            }
            if (!probeTargets.isEmpty()) {
                customData.put("providerProbeTargetElapsedMs", new JSONArray(probeTargets));
            }
            String contentId = item.streamUrl;
            // Stream type 2 for live and 1 otherwise, the same mapping externalPlaybackState reads
            // back.
            int streamType = isLive ? 2 : 1;
            if (streamType < -1 || streamType > 2) {
                throw new IllegalArgumentException("invalid stream type");
            }
            String contentType = guessMimeType(streamUrl, isLive);
            String customDataText = customData.toString();
            MediaInfo mediaInfo = new MediaInfo(contentId, streamType, contentType, metadata, -1L, null, null,
                    customDataText, null, null, null, null, -1L, null, null, null, null);
            JSONObject requestCustomData = customData.length() > 0 ? customData : null;
            MediaLoadRequestData loadRequest = new MediaLoadRequestData(mediaInfo, null, Boolean.TRUE, -1L, 1.0, null,
                    requestCustomData, null, null, null, null, 0L);
            ThreadChecks.checkMainThread();
            BasePendingResult result;
            // A disconnected client gets the library's no-client result instead of a queued load.
            // Both results report to a CastLoadResultCallback built with this generation.
            if (!client.isConnected()) {
                result = RemoteMediaClient.noClientResult();
            } else {
                LoadCall loadCall = new LoadCall(client, loadRequest, 1);
                RemoteMediaClient.enqueue(loadCall);
                result = loadCall;
            }
            result.g0(new CastLoadResultCallback(generation, this, callback));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final void markLaunchPending(Intent intent) {
        // The window starts only for Cast launch intents on a TV. Any other intent leaves
        // launchPendingAt unchanged.
        if (!isCastLaunchIntent(intent)) {
            return;
        }
        launchPendingAt = SystemClock.elapsedRealtime();
        Log.d(TAG, "castConnect launch pending action=" + (intent != null ? intent.getAction() : null));
    }

    public final void openTvStartupAuthorization() {
        // Acts on the state from tvStartupAuthorizationState. oem_self_launch opens the vendor's
        // launcher activity by explicit class name, overlay_permission opens the overlay settings
        // for this package, and ready does nothing. unsupported throws.
        String state = tvStartupAuthorizationState();
        if (state.equals("oem_self_launch")) {
            Intent intent = new Intent();
            intent.setClassName("com.vt.tv.protector", "com.vt.tv.protector.modules.launcher.MainActivity");
            startActivity(intent);
            return;
        }
        if (state.equals("ready")) {
            return;
        }
        if (state.equals("overlay_permission")) {
            startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse("package:" + getPackageName())));
            return;
        }
        throw new IllegalStateException("TV startup authorization is unsupported");
    }

    public final void postOnNextFrame(long generation, Function0 action) {
        // postOnAnimation runs the DeferredTask at the decor view's next frame, with the
        // generation passed along for the staleness check.
        View decorView = getWindow().getDecorView();
        decorView.postOnAnimation(new DeferredTask(decorView, this, generation, action, 0));
    }

    public final void queueLoad(QueuedCastConnectLoad load, String reason) {
        String loadKey = load.loadKey;
        QueuedCastConnectLoad current = queuedLoad;
        String currentKey = current != null ? current.loadKey : null;
        TaskCompletionSource completion = load.completion;
        // If the load already waiting has the same key, the new request is failed as a duplicate
        // and the waiting one is kept.
        if (Intrinsics.areEqual(currentKey, loadKey)) {
            Log.d(TAG, "castConnect duplicate queued load ignored reason=" + reason + " url="
                    + maskUrl(load.getStreamUrl()));
            if (!completion.getTask().isComplete()) {
                completion.setException(new IllegalStateException("Duplicate Cast Connect load already queued."));
            }
            return;
        }
        // Otherwise the waiting load is replaced and its caller failed, so at most one load waits.
        // For example, with A active and B queued, a new C makes B fail and C wait.
        if (current != null) {
            TaskCompletionSource replaced = current.completion;
            if (!replaced.getTask().isComplete()) {
                replaced.setException(new IllegalStateException("A newer TV playback request replaced this channel."));
            }
        }
        queuedLoad = load;
        String activeKey = activeLoadKey;
        String currentLoadKey = activeKey == null ? "" : activeKey;
        String url = maskUrl(load.getStreamUrl());
        Log.d(TAG, HashCombiner.startToString("castConnect queued newer live load behind active receiver load reason=",
                reason, " current=", currentLoadKey, " next=").append(loadKey).append(" url=").append(url).toString());
    }

    public final String readProviderCredential(String providerId) {
        // Returns null when either stored part is missing.
        SharedPreferences preferences = getSharedPreferences(SECURE_ACCESS_PREFERENCES, 0);
        String ivText = preferences.getString(providerCredentialIvKey(providerId), null);
        if (ivText != null) {
            String valueText = preferences.getString(providerCredentialStorageKey(providerId), null);
            if (valueText != null) {
                try {
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    cipher.init(2, getOrCreateSessionKey(), new GCMParameterSpec(128, Base64.decode(ivText, 2)));
                    byte[] decrypted = cipher.doFinal(Base64.decode(valueText, 2));
                    return new String(decrypted, Charsets.UTF_8);
                } catch (Throwable error) {
                    Log.w("IPTV_PROVIDER_CREDENTIAL",
                            "Unable to decrypt provider credential; clearing the invalid entry", error);
                    clearProviderCredential(providerId);
                    return null;
                }
            }
        }
        return null;
    }

    public final void stopReceiverPlayback(String reason) {
        if (!isTvDevice()) {
            return;
        }
        if (!isReceiverActive()) {
            Log.d(TAG, "castConnect receiver stop ignored; no receiver playback ownership reason=".concat(reason));
            // A bounded retry scheduled by failPendingLoad is cancelled all the same, so it cannot
            // restart playback after the stop.
            castStopScheduler.cancelPending();
            return;
        }
        // While a stop is pending, later requests are merged into it.
        if (receiverStopPending) {
            Log.d(TAG, "castConnect receiver stop coalesced reason=".concat(reason));
            return;
        }
        // A new stop is marked pending and given a new generation, and any scheduled retry is
        // cancelled before Flutter is asked to stop.
        receiverStopPending = true;
        receiverStopGeneration += 1L;
        castStopScheduler.cancelPending();
        long generation = receiverStopGeneration;
        MethodChannel channel = flutterBridge;
        // Without the Cast channel there is no one to ask, so the stop finishes at once.
        if (channel == null) {
            Log.w(TAG, "castConnect receiver stop without Flutter bridge reason=".concat(reason));
            finishReceiverStop(generation, reason);
            return;
        }
        // CastReceiverPlaybackTask carries this generation, and finishReceiverStop ignores it if
        // another stop has started since.
        runOnUiThread(new CastReceiverPlaybackTask(channel, reason, this, generation));
    }

    public final boolean joinExistingPlayback(CastSession session) {
        // Joins only when the receiver reports state 2 to 5. The item is rebuilt from its media
        // info, or the current active item is kept when that gives null. Joining ends probing and
        // clears both the error and any pending handoff.
        ThreadChecks.checkMainThread();
        RemoteMediaClient client = session.remoteClient;
        if (client != null) {
            MediaStatus status = client.getMediaStatus();
            if (status != null) {
                int playerState = status.playerState;
                if (playerState == 2 || playerState == 3 || playerState == 4 || playerState == 5) {
                    MobileCastSource item = MediaUtils.toCastSource(status.mediaInfo);
                    if (item == null) {
                        item = activeCastItem;
                    }
                    activeCastItem = item;
                    pendingCastItem = null;
                    probeExistingReceiver = false;
                    castErrorMessage = "";
                    receiverJoinGeneration += 1L;
                    String itemId = item != null ? item.itemId : null;
                    if (itemId == null) {
                        itemId = "";
                    }
                    String title = item != null ? item.title : null;
                    Log.d(TAG, "joined existing TV playback state=" + playerState + " item=" + itemId + " title="
                            + (title != null ? title : ""));
                    publishStateOnUi();
                    return true;
                }
            }
        }
        return false;
    }

    public final void startHandoff(CastSession session, MobileCastSource item, Q4.p_2 callback) {
        // Each request gets a new generation, which makes callbacks of earlier requests stale.
        long generation = playbackRequestGeneration + 1L;
        playbackRequestGeneration = generation;
        localReleaseGeneration = 0L;
        MobileCastSource previousItem = activeCastItem;
        castErrorMessage = "";
        logCastHandoffDefault(this, "start_requested", generation, item,
                previousItem == null ? "local_phone" : "cast_receiver", "cast_handoff_preparing", null, 32);
        // The previous owner is the TV when something was already casting, and the phone
        // otherwise.
        logCastHandoff("provider_policy_resolved", generation, item,
                previousItem == null ? "local_phone" : "cast_receiver", "cast_handoff_preparing",
                "exclusive_required=" + item.requiresExclusiveProviderConnection);
        pendingCastItem = item;
        attachRemoteClient(session);
        publishStateOnUi();
        MethodChannel channel = flutterBridge;
        // Without the Cast channel local playback cannot be released, so the TV is put back to the
        // previous item and the request fails.
        if (channel == null) {
            handoffToReceiver(session, previousItem, generation);
            callback.report(Boolean.FALSE, "The phone playback owner is unavailable.");
            return;
        }
        logCastHandoffDefault(this, "local_stop_requested", generation, item, "local_phone", "cast_handoff_preparing",
                null, 32);
        // Flutter receives the item's handoff id when it is positive, otherwise the generation, as
        // a string.
        long operationId = item.handoffOperationId > 0L ? item.handoffOperationId : generation;
        // The reply goes to an ExclusiveReleaseCallback that holds the same values
        // onLocalReleaseResult takes.
        channel.invokeMethod("hardReleaseLocalPlaybackForExternalTv", MapsKt.hashMapOf(
                new Pair("title", item.title),
                new Pair("itemId", item.itemId),
                new Pair("providerId", item.providerId),
                new Pair("isLive", item.isLive),
                new Pair("generation", String.valueOf(operationId))),
                new ExclusiveReleaseCallback(generation, this, item, callback, session, previousItem));
    }

    public final void startLiveLoad(QueuedCastConnectLoad load) {
        // A real load replaces the launch-pending window.
        launchPendingAt = 0L;
        pendingLoad = load;
        activeLoadPayload = load.payload;
        String loadKey = load.loadKey;
        activeLoadKey = loadKey;
        MediaLoadRequestData loadRequest = activeLoadRequest = load.loadRequestData;
        activeLoadCompletion = load.completion;
        activeStreamFingerprint = load.confirmationIdentity;
        loadInProgress = true;
        receiverPlaying = false;
        receiverStopKey = null;
        // The media session is reused or created, given the title and URI and a buffering state at
        // position 0, and activated before the media manager publishes the loading request.
        CastMediaSessionController controller = (CastMediaSessionController) castMediaSessionLazy.getValue();
        HashMap payload = load.payload;
        Object rawTitle = payload.get("title");
        String title = rawTitle != null ? rawTitle.toString() : null;
        if (title == null) {
            title = "";
        }
        String streamUrl = load.getStreamUrl();
        Object rawLive = payload.get("isLive");
        Boolean liveFlag = rawLive instanceof Boolean ? (Boolean) rawLive : null;
        // isLive defaults to true when the payload holds no Boolean for it.
        boolean isLive = liveFlag != null ? liveFlag.booleanValue() : true;
        controller.title = title;
        controller.mediaUri = streamUrl;
        controller.ready = isLive;
        controller.detachPlayer();
        MediaSessionCompat mediaSession = controller.mediaSession;
        if (mediaSession == null) {
            mediaSession = new MediaSessionCompat(controller.context, "ELMELIX_CAST_CONNECT_RECEIVER", null, null);
            controller.mediaSession = mediaSession;
        }
        mediaSession.setMetadata(controller.buildMetadata(0L));
        mediaSession.setPlaybackState(CastMediaSessionController.buildPlaybackState(PlaybackStateCompat.STATE_BUFFERING, 0L, 0.0F, false));
        mediaSession.setActive(true);
        CastMediaSessionController.publishSessionToken(mediaSession);
        try {
            // Publishing to the media manager may fail. That is only logged, and the load
            // continues.
            MediaManager mediaManager = CastReceiverContext.mediaManager;
            mediaManager.J(loadRequest);
            mediaManager.e();
            Log.d(TAG, "castConnect receiver loading status published key=" + loadKey);
        } catch (Throwable error) {
            Log.w(TAG, "castConnect loading status publish failed", error);
        }
        reportReceiverStatus(load, "receiver_buffering", "flutter_load_dispatched", 0L);
        // A new receiver generation is taken, and a 15 s DelayedStatusRunnable is posted with it
        // and this load.
        long generation = receiverLoadGeneration += 1L;
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedStatusRunnable(this, generation, load, 3), 15000L);
        activeLoadPayload = payload;
        activeLoadKey = loadKey;
        MethodChannel channel = flutterBridge;
        // Without the Cast channel the load is only logged, and the state fields above stay set.
        if (channel == null) {
            Log.d(TAG, "castConnect live load queued until Flutter bridge is ready");
        } else {
            runOnUiThread(new TaskRunnable(channel, payload, this, loadKey, 11));
        }
    }

    public final void attachRemoteClient(CastSession session) {
        // Idempotent for the same client. A different client first has the old listener removed.
        ThreadChecks.checkMainThread();
        RemoteMediaClient client = session.remoteClient;
        if (client == null || observedRemoteClient == client && remoteClientCallback != null) {
            return;
        }
        detachRemoteClient();
        CastReceiverStatusHandler callback = new CastReceiverStatusHandler(client, this);
        client.addListener(callback);
        observedRemoteClient = client;
        remoteClientCallback = callback;
    }

    public final void resumeCastSession(CastSession session, String reason, boolean stateRequested) {
        MobileCastSource item = pendingCastItem;
        // Acts only when a handoff item is waiting.
        if (item != null) {
            // Without probing, the handoff simply starts, and its outcome goes to a
            // SessionHandoffResult carrying the reason.
            if (!probeExistingReceiver) {
                startHandoff(session, item, new SessionHandoffResult(1, reason));
                return;
            }
            attachDirectControlChannel(session);
            if (!stateRequested) {
                sendReceiverStateRequest(session, reason);
            }
            // If the receiver is not playing yet, a status request is sent, and 2.5 s later an
            // UpdateOrJoinTask with the new join generation runs. Errors from the status request
            // are ignored.
            if (!joinExistingPlayback(session)) {
                long generation = receiverJoinGeneration += 1L;
                try {
                    ThreadChecks.checkMainThread();
                    RemoteMediaClient client = session.remoteClient;
                    if (client != null) {
                        ThreadChecks.checkMainThread();
                        if (!client.isConnected()) {
                            RemoteMediaClient.noClientResult();
                        } else {
                            RemoteMediaClient.enqueue(new StatusCall(client, 6));
                        }
                    }
                } catch (Throwable ignored) {
                }
                new Handler(Looper.getMainLooper()).postDelayed(
                        new UpdateOrJoinTask(generation, this, item, session, reason), 2500L);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == NATIVE_VOD_REQUEST) {
            // Everything launchVodPlayer recorded is cleared first and the generation is bumped,
            // so a launch still waiting for a frame is dropped.
            vodSurfaceActive = false;
            long borrowedPlayerId = vodBorrowedPlayerId;
            boolean serviceSession = vodServiceSession;
            vodBorrowedPlayerId = -1L;
            vodServiceSession = false;
            vodExistingServiceSession = false;
            Result result = vodResultCallback;
            vodResultCallback = null;
            long generation = vodLaunchGeneration + 1L;
            vodLaunchGeneration = generation;
            if (result != null) {
                // When the player returned no intent, every field takes its default: started and
                // completed false, and positions 0.
                boolean started = intent != null ? intent.getBooleanExtra("started", false) : false;
                boolean completed = intent != null ? intent.getBooleanExtra("completed", false) : false;
                long positionMs = intent != null ? intent.getLongExtra("positionMs", 0L) : 0L;
                long durationMs = intent != null ? intent.getLongExtra("durationMs", 0L) : 0L;
                HashMap payload = MapsKt.hashMapOf(new Pair("started", started), new Pair("completed", completed),
                        new Pair("positionMs", positionMs), new Pair("durationMs", durationMs));
                String error = intent != null ? intent.getStringExtra("error") : null;
                if (error != null && !StringsKt.isBlank(error)) {
                    payload.put("error", error);
                }
                String engine = intent != null ? intent.getStringExtra("engine") : null;
                if (engine != null && !StringsKt.isBlank(engine)) {
                    payload.put("engine", engine);
                }
                int candidateIndex = -1;
                if (intent != null) {
                    candidateIndex = intent.getIntExtra("candidateIndex", -1);
                }
                // Optional fields are added only when present: candidateIndex and firstFrameMs at
                // 0 or more, and strings that are not blank.
                if (candidateIndex >= 0) {
                    payload.put("candidateIndex", candidateIndex);
                }
                long firstFrameMs = intent != null ? intent.getLongExtra("firstFrameMs", -1L) : -1L;
                if (firstFrameMs >= 0L) {
                    payload.put("firstFrameMs", firstFrameMs);
                }
                boolean failurePresented = intent != null ? intent.getBooleanExtra("failurePresented", false) : false;
                payload.put("failurePresented", failurePresented);
                payload.put("castRequested", intent != null ? intent.getBooleanExtra("castRequested", false) : false);
                String selectedRelatedItemId = intent != null ? intent.getStringExtra("selectedRelatedItemId") : null;
                if (selectedRelatedItemId != null && !StringsKt.isBlank(selectedRelatedItemId)) {
                    payload.put("selectedRelatedItemId", selectedRelatedItemId);
                }
                // With neither a borrowed player nor a service session the result is returned at
                // once. Otherwise the surface is returned on the next frame, and the result
                // travels with that callback.
                if (borrowedPlayerId < 0L && !serviceSession) {
                    result.success(payload);
                    return;
                }
                postOnNextFrame(generation, new SurfaceHandoffCallback(borrowedPlayerId, serviceSession, result, payload));
                return;
            }
            // Even with no Flutter result waiting, a borrowed surface is returned on the next
            // frame.
            if (borrowedPlayerId < 0L && !serviceSession) {
                return;
            }
            postOnNextFrame(generation, new SurfaceReturnAction(borrowedPlayerId));
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Flutter's activity calls this from super.onCreate, so Dart's channels are set up before the
     * signing check. Each channel gets its handler: the system channel (NativeCallHandler mode 0),
     * the VOD service channel (mode 1, mainChannel, which also carries playbackEvent: the VOD
     * status maps), the native VOD player channel (mode 2, secondaryChannel, also sessionEvent),
     * the Cast channel (mode 3, flutterBridge), the programme reminder channel, voice search,
     * permissions, direct update, store billing, and the video player plugin.
     */
    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        DartExecutor messenger = flutterEngine.getDartExecutor();
        new MethodChannel(messenger, "com.elmelix.app/system").setMethodCallHandler(new NativeCallHandler(this, 0));
        mainChannel = new MethodChannel(messenger, "com.elmelix.app/vod_service");
        mainChannel.setMethodCallHandler(new NativeCallHandler(this, 1));
        secondaryChannel = new MethodChannel(messenger, "com.elmelix.app/native_vod_player");
        secondaryChannel.setMethodCallHandler(new NativeCallHandler(this, 2));
        flutterBridge = new MethodChannel(messenger, "com.elmelix.app/cast");
        flutterBridge.setMethodCallHandler(new NativeCallHandler(this, 3));
        // These static bridges point at this activity and are reset to null in onDestroy.
        RuntimeHooks.statusBridge = new EventDispatcher(this, 1);
        NativeVodPlayerActivity.sessionBridge = new EventDispatcher(this, 0);
        ActivityBridge.instance = new ActivityBridge(this, new MethodChannel(messenger, "com.elmelix.app/programme_reminders"));
        voiceSearchBridge = new VoiceSearchBridge(this, messenger);
        voiceSearchBridge.channel.setMethodCallHandler(voiceSearchBridge);
        permissionHandler = new PermissionHandler(this, messenger);
        AppUpdater updater = new AppUpdater(this, messenger);
        updater.getChannel().setMethodCallHandler(updater);
        StoreBillingHandler billing = new StoreBillingHandler(this, messenger);
        ((MethodChannel) billing.channel).setMethodCallHandler(new DispatchingCallback(0, billing));
        // The video player plugin is added to the engine after all the channels above.
        flutterEngine.getPlugins().add(new VideoPlayerPlugin());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // super.onCreate has already run, so the engine and its channels exist even when the check
        // below finishes the task.
        Iterable signatures = AppSignatures.getSigners(this);
        ArrayList fingerprints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(signatures, 10));
        for (Signature signature : (Iterable<Signature>) signatures) {
            fingerprints.add(AppSignatures.sha256Fingerprint(signature));
        }
        Set fingerprintSet = CollectionsKt.toSet(fingerprints);
        // No readable signer fails the check in the same way as an unknown signer.
        if (fingerprintSet.isEmpty()) {
            Log.e("ELMELIX_INTEGRITY", "Release signing certificate verification failed.");
            finishAndRemoveTask();
            return;
        }
        // every signing certificate must be a trusted release certificate
        for (Object fingerprint : fingerprintSet) {
            if (!AppSignatures.getAllowedSigningHashes().contains((String) fingerprint)) {
                Log.e("ELMELIX_INTEGRITY", "Release signing certificate verification failed.");
                finishAndRemoveTask();
                return;
            }
        }
        startVerified();
    }

    /**
     * The start once the signing check has passed: the TV's boot-receiver and Cast Connect
     * receiver set-up, then the launch intent.
     */
    final void startVerified() {
        // When launch on boot is enabled, a stale component override of the boot receiver is
        // cleared first. A failure here is only logged.
        if (isTvDevice() && getApplicationContext().getSharedPreferences("elmelix_tv_startup", 0)
                .getBoolean("launch_on_boot", false)) {
            try {
                TvBootSupport.clearStaleOverride(this);
            } catch (RuntimeException error) {
                Log.w("ElmelixTvBoot", "Unable to clear stale boot-receiver component override", error);
            }
        }
        // SCREEN_ON is delivered only to receivers registered at runtime, so one is registered
        // while the activity exists, at priority -1000.
        if (isTvDevice() && bootReceiver == null) {
            TvBootAutostartReceiver receiver = new TvBootAutostartReceiver();
            IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
            filter.setPriority(-1000);
            // From API 33 registration goes through NotificationHelper.registerBootReceiver.
            if (Build.VERSION.SDK_INT >= 33) {
                NotificationHelper.registerBootReceiver(this, receiver, filter);
            } else {
                registerReceiver(receiver, filter);
            }
            bootReceiver = receiver;
        }
        if (isTvDevice()) {
            try {
                // Cast Connect set-up adds the lifecycle listener, installs the CastConnectLoader
                // as load handler and registers the direct-control message listener. Any failure
                // leaves castConnectReady false, and the rest of the start continues.
                CastReceiverContext.initInstance(this);
                CastReceiverContext receiverContext = CastReceiverContext.instance;
                ReceiverLifecycleListener listener = new ReceiverLifecycleListener(this);
                receiverContext.lifecycleListeners.add(listener);
                receiverLifecycleListener = listener;
                MediaManager mediaManager = CastReceiverContext.mediaManager;
                CastConnectLoader loader = new CastConnectLoader(this);
                com.google.android.gms.internal.cast_tv.e_2 commandHandler =
                        (com.google.android.gms.internal.cast_tv.e_2) mediaManager.q;
                commandHandler.c = loader;
                DirectControlHandler messageHandler = new DirectControlHandler(this);
                CastNamespaces.validate(DIRECT_CONTROL_NAMESPACE);
                CastNamespaceListener namespaceListener = new CastNamespaceListener(0, messageHandler);
                CastNamespaces.validate(DIRECT_CONTROL_NAMESPACE);
                receiverContext.messageListeners.put(DIRECT_CONTROL_NAMESPACE, namespaceListener);
                castConnectReady = true;
                Log.d(TAG, "castConnect receiver initialized");
            } catch (Throwable error) {
                castConnectReady = false;
                Log.w(TAG, "castConnect receiver unavailable", error);
            }
        }
        // The launching intent is checked last, once the receiver may be ready to handle it.
        markLaunchPending(getIntent());
        handleCastIntent(getIntent());
    }

    @Override
    public final void onDestroy() {
        TvBootAutostartReceiver receiver = bootReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        bootReceiver = null;
        // Bumping the generation cancels any VOD launch still waiting for a frame.
        vodLaunchGeneration += 1L;
        detachRemoteClient();
        detachDirectControlChannel();
        // An active receiver is stopped before its lifecycle listener is removed.
        if (castConnectReady) {
            if (isReceiverActive()) {
                stopReceiverPlayback("tv_app_destroyed");
            }
            try {
                CastReceiverContext receiverContext = CastReceiverContext.instance;
                ReceiverLifecycleListener listener = receiverLifecycleListener;
                if (listener != null) {
                    receiverContext.lifecycleListeners.remove(listener);
                }
            } catch (Throwable ignored) {
            }
            receiverLifecycleListener = null;
            castConnectReady = false;
        }
        try {
            TaggedDispatcher listener = castStateListener;
            if (listener != null) {
                CastContext context = CastContext.getSharedInstance(this);
                ThreadChecks.checkMainThread();
                context.sessionManager.removeSessionListener(listener);
            }
        } catch (Throwable ignored) {
        }
        castStateListener = null;
        pendingCastItem = null;
        activeCastItem = null;
        // A plugin player still lent out gets its surface back.
        long borrowedPlayerId = vodBorrowedPlayerId;
        if (borrowedPlayerId >= 0L) {
            VideoPlayerPlugin.reattachVodSurface(borrowedPlayerId);
            vodBorrowedPlayerId = -1L;
        }
        vodServiceSession = false;
        vodExistingServiceSession = false;
        vodSurfaceActive = false;
        VoiceSearchBridge bridge = voiceSearchBridge;
        // Voice search cancels its session and unbinds its channel once. The disposed flag guards
        // against a second teardown.
        if (bridge != null && !bridge.disposed) {
            bridge.cancelSession("disposed", false);
            bridge.disposed = true;
            bridge.channel.setMethodCallHandler(null);
        }
        voiceSearchBridge = null;
        PermissionHandler handler = permissionHandler;
        // The permission handler answers any outstanding request with false, so the Flutter call
        // completes, and it stops being the active handler.
        if (handler != null) {
            if (PermissionHandler.active == handler) {
                PermissionHandler.active = null;
            }
            handler.listening = false;
            ((MethodChannel) handler.channel).setMethodCallHandler(null);
            MethodChannel.Result pendingResult = handler.pendingResult;
            if (pendingResult != null) {
                pendingResult.success(Boolean.FALSE);
            }
            handler.pendingResult = null;
        }
        permissionHandler = null;
        flutterBridge = null;
        mainChannel = null;
        secondaryChannel = null;
        ActivityBridge.instance = null;
        RuntimeHooks.statusBridge = null;
        NativeVodPlayerActivity.sessionBridge = null;
        // The service's surface lease drops this activity as host only if the lease still points
        // here. A newer activity that has taken over keeps its place.
        VodPlaybackService service = VodPlaybackService.instance;
        if (service != null) {
            SurfaceLeaseManager lease = service.surfaceLease;
            Reference activityRef = lease.hostRef;
            if ((activityRef != null ? (Activity) activityRef.get() : null) == this) {
                lease.detachHost("activity-detached");
                lease.container = null;
                lease.hostRef = null;
            }
        }
        activeLoadPayload = null;
        activeLoadKey = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in onStart return the new intent rather than the original one.
        setIntent(intent);
        markLaunchPending(intent);
        handleCastIntent(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        VoiceSearchBridge bridge = voiceSearchBridge;
        // 7401 is voice search's microphone request. An empty result, as from a cancelled dialog,
        // counts as denied.
        if (bridge != null && requestCode == 7401) {
            StartRequest request = bridge.pendingRequest;
            bridge.pendingRequest = null;
            if (grantResults.length == 0 || grantResults[0] != 0) {
                String requestId;
                if (request == null || (requestId = request.requestId) == null) {
                    requestId = "";
                }
                bridge.sendEvent("error", MapsKt.linkedMapOf(new Pair("requestId", requestId),
                        new Pair("code", "permissionDenied"),
                        new Pair("message", "Microphone permission is required for voice search.")));
                return;
            }
            // When the permission is granted, the saved start request is resumed on the UI thread
            // unless the bridge has been disposed.
            if (request != null && !bridge.disposed) {
                bridge.activity.runOnUiThread(new DispatchRunnable(bridge, 21, request));
            }
            return;
        }
        PermissionHandler handler = permissionHandler;
        // 7304 belongs to the permission handler. Other codes go to the superclass.
        if (handler == null || requestCode != 7304) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        MethodChannel.Result pendingResult = handler.pendingResult;
        handler.pendingResult = null;
        if (pendingResult != null) {
            // 0 is PERMISSION_GRANTED. The pending field is cleared before answering, so the
            // result is answered once.
            pendingResult.success(grantResults.length != 0 && grantResults[0] == 0);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ActivityBridge reminderBridge = ActivityBridge.instance;
        if (reminderBridge != null) {
            reminderBridge.isActive = true;
        }
        VodPlaybackService service = VodPlaybackService.instance;
        if (service != null) {
            service.attachActivity(this);
        }
        // The receiver context is started on every start. A failure is only logged.
        if (castConnectReady) {
            try {
                CastReceiverContext.instance.start();
                Log.d(TAG, "castConnect receiver started");
            } catch (Throwable error) {
                Log.w(TAG, "castConnect receiver start failed", error);
            }
        }
        // The current intent is checked again on every start, so returning to the app after a
        // launch intent marks it again.
        markLaunchPending(getIntent());
        handleCastIntent(getIntent());
    }

    @Override
    public final void onStop() {
        ActivityBridge reminderBridge = ActivityBridge.instance;
        if (reminderBridge != null) {
            reminderBridge.isActive = false;
        }
        // While the app's own native player is in front, the receiver is left alone.
        if (vodSurfaceActive) {
            Log.d(TAG, "internal native VOD activity owns foreground; skipping app-background Cast teardown");
        } else if (castConnectReady && isTvDevice()) {
            boolean active = isReceiverActive();
            // Detached TV playback survives going to the background only when the receiver is
            // active and playing and preserveDetachedPlayback is set. Otherwise an active receiver
            // is stopped.
            boolean preserveDetached = active && receiverPlaying && preserveDetachedPlayback;
            if (!active) {
                Log.d(TAG, "castConnect receiver lifecycle stop; inactive receiver ignored loadInProgress="
                        + loadInProgress + " active=" + receiverPlaying);
            } else if (preserveDetached) {
                Log.d(TAG, "castConnect receiver lifecycle stop; preserving detached TV playback");
            } else {
                Log.d(TAG, "castConnect receiver lifecycle stop; releasing TV stream loadInProgress=" + loadInProgress
                        + " active=" + receiverPlaying);
                stopReceiverPlayback("tv_app_backgrounded");
            }
        }
        super.onStop();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (autoPipEnabled) {
            enterPipIfAllowed();
        }
    }

    public final void attachDirectControlChannel(CastSession session) {
        // Nothing changes when this session already has a listener.
        if (directControlSession != session || directControlListener == null) {
            detachDirectControlChannel();
            CastDirectMessageListener listener = new CastDirectMessageListener(this, session);
            try {
                if (false) {
                    throw (IOException) null;
                }
                ThreadChecks.checkMainThread();
                CastChannel channel = session.castChannel;
                // Callbacks are registered only on a channel in connectionState 3. The session and
                // listener are recorded either way, so a later call for the same session returns
                // early.
                if (channel != null && channel.connectionState == 3) {
                    channel.setMessageReceivedCallbacks(DIRECT_CONTROL_NAMESPACE, listener);
                }
                directControlSession = session;
                directControlListener = listener;
                Log.d(TAG, "sender directControl channel connected");
            } catch (IOException error) {
                Log.w(TAG, "sender directControl channel unavailable", error);
            } catch (IllegalStateException error) {
                Log.w(TAG, "sender directControl channel unavailable", error);
            }
        }
    }

    public final void handoffToReceiver(CastSession session, MobileCastSource item, long generation) {
        // Puts the TV back after a failed handoff, and does nothing when a newer request exists.
        if (generation != playbackRequestGeneration) {
            return;
        }
        // When disconnected, or when there is no client, the previous item is simply shown as
        // active again.
        if (!session.isConnected()) {
            pendingCastItem = null;
            activeCastItem = item;
            publishStateOnUi();
            return;
        }
        ThreadChecks.checkMainThread();
        RemoteMediaClient client = session.remoteClient;
        if (client == null) {
            pendingCastItem = null;
            activeCastItem = item;
            publishStateOnUi();
            return;
        }
        // With no previous item, a status request is sent, and ClearSessionCallback handles its
        // result with this generation.
        if (item == null) {
            ThreadChecks.checkMainThread();
            BasePendingResult result;
            if (!client.isConnected()) {
                result = RemoteMediaClient.noClientResult();
            } else {
                StatusCall statusCall = new StatusCall(client, 4);
                result = statusCall;
                RemoteMediaClient.enqueue(statusCall);
            }
            result.g0(new ClearSessionCallback(generation, this));
            return;
        }
        // Otherwise the previous item is loaded again, and the result goes to a
        // CastSessionUpdater.
        loadMediaOnReceiver(session, item, generation, new CastSessionUpdater(generation, this, item));
    }

    public final boolean matchesPendingItem(Map arguments) {
        QueuedCastConnectLoad current = pendingLoad;
        // Direct-control loads match by an operation id above 0 against directRequestId, so
        // operationId "12" matches a load with request id 12. A given id that differs fails
        // without checking the item. With no id, a non-empty itemId equal to the load's itemId
        // matches.
        if (current != null && current.directControl) {
            Object requested = arguments != null ? arguments.get("operationId") : null;
            long operationId;
            if (requested instanceof Number) {
                operationId = ((Number) requested).longValue();
            } else if (requested instanceof String) {
                Long parsed = StringsKt.toLongOrNull(StringsKt.trim((String) requested).toString());
                operationId = parsed != null ? parsed.longValue() : 0L;
            } else {
                operationId = 0L;
            }
            if (operationId > 0L) {
                if (operationId == current.directRequestId) {
                    return true;
                }
            } else {
                Object requestedItem = arguments != null ? arguments.get("itemId") : null;
                String requestItem = requestedItem != null ? StringsKt.trim(requestedItem.toString()).toString() : null;
                if (requestItem == null) {
                    requestItem = "";
                }
                Object activeItem = current.payload.get("itemId");
                String currentItem = activeItem != null ? StringsKt.trim(activeItem.toString()).toString() : null;
                if (currentItem == null) {
                    currentItem = "";
                }
                if (requestItem.length() > 0 && requestItem.equals(currentItem)) {
                    return true;
                }
            }
            return false;
        }
        // Other loads compare a key built with buildLoadKey from the request's stream URL, item
        // and provider against the active fingerprint. For example, " u ", "7" and "p" give
        // "u|7|p".
        String fingerprint = activeStreamFingerprint;
        if (fingerprint != null) {
            Object requestedStream = arguments != null ? arguments.get("streamUrl") : null;
            String requestStream = requestedStream != null ? StringsKt.trim(requestedStream.toString()).toString() : null;
            if (requestStream == null) {
                requestStream = "";
            }
            Object requestedItem = arguments != null ? arguments.get("itemId") : null;
            String requestItem = requestedItem != null ? StringsKt.trim(requestedItem.toString()).toString() : null;
            if (requestItem == null) {
                requestItem = "";
            }
            Object requestedProvider = arguments != null ? arguments.get("providerId") : null;
            String requestProvider = requestedProvider != null
                    ? StringsKt.trim(requestedProvider.toString()).toString() : null;
            if (requestProvider == null) {
                requestProvider = "";
            }
            if (requestStream.length() != 0 || requestItem.length() != 0 || requestProvider.length() != 0) {
                return Intrinsics.areEqual(buildLoadKey(requestStream, requestItem, requestProvider), fingerprint);
            }
        }
        // When there is no fingerprint, or the request names none of the three fields, anything
        // matches.
        return true;
    }

    public final boolean isReceiverActive() {
        return loadInProgress || receiverPlaying;
    }

    public final void reportReceiverStatus(QueuedCastConnectLoad load, String type, String reason, long retryDelayMs) {
        if (load != null) {
            HashMap payload = load.payload;
            // The elapsed time since the handoff started, clamped at 0, goes to Flutter together
            // with the operation id chosen by directControlOperationId.
            long elapsedMs = SystemClock.elapsedRealtime() - load.handoffStartedAtMs;
            if (elapsedMs < 0L) {
                elapsedMs = 0L;
            }
            MethodChannel channel = flutterBridge;
            if (channel != null) {
                Object rawItemId = payload.get("itemId");
                String itemId = rawItemId != null ? rawItemId.toString() : null;
                Object rawProviderId = payload.get("providerId");
                String providerId = rawProviderId != null ? rawProviderId.toString() : null;
                channel.invokeMethod("castConnectReceiverStatus", MapsKt.hashMapOf(
                        new Pair("type", type),
                        new Pair("reason", reason),
                        new Pair("operationId", directControlOperationId(load)),
                        new Pair("itemId", itemId == null ? "" : itemId),
                        new Pair("providerId", providerId == null ? "" : providerId),
                        new Pair("retryAttempt", load.retryAttempt),
                        new Pair("retryDelayMs", retryDelayMs),
                        new Pair("elapsedMs", elapsedMs)), null);
            }
        }
        // A direct-control load also has the same status sent back to its sender over the Cast
        // namespace.
        if (load != null && load.directControl) {
            HashMap payload = load.payload;
            Object rawItemId = payload.get("itemId");
            String itemId = rawItemId != null ? rawItemId.toString() : null;
            Object rawProviderId = payload.get("providerId");
            String providerId = rawProviderId != null ? rawProviderId.toString() : null;
            sendDirectControlStatus(load.directSenderId, load.directRequestId, type, reason,
                    itemId == null ? "" : itemId, providerId == null ? "" : providerId, load.retryAttempt,
                    retryDelayMs, directControlOperationId(load));
        }
    }

    public final void logCastHandoff(String event, long operationId, MobileCastSource item, String previousOwner,
            String currentOwner, String detail) {
        // A null item falls back to the pending item, then the active item, for the logged ids and
        // policy.
        if (item == null) {
            item = pendingCastItem;
            if (item == null) {
                item = activeCastItem;
            }
        }
        Boolean exclusive = item != null ? Boolean.valueOf(item.requiresExclusiveProviderConnection) : null;
        // With no item at all, the policy is logged as unknown_single_stream_default.
        String policy;
        if (Intrinsics.areEqual(exclusive, Boolean.FALSE)) {
            policy = "multi_stream_allowed";
        } else if (Intrinsics.areEqual(exclusive, Boolean.TRUE)) {
            policy = "single_stream_only";
        } else {
            if (exclusive != null) {
                throw new NoWhenBranchMatchedException();
            }
            policy = "unknown_single_stream_default";
        }
        String suffix = StringsKt.isBlank(detail) ? "" : " ".concat(detail);
        // A positive handoff id on the item replaces the operation id passed in. elapsed_ms is
        // always written as 0.
        if (item != null && item.handoffOperationId > 0L) {
            operationId = item.handoffOperationId;
        }
        String mediaId = item != null ? item.itemId : null;
        if (mediaId == null) {
            mediaId = "";
        }
        String providerId = item != null ? item.providerId : null;
        if (providerId == null) {
            providerId = "";
        }
        StringBuilder builder = new StringBuilder("[CAST_HANDOFF] event=");
        builder.append(event);
        builder.append(" operation_id=");
        builder.append(operationId);
        Formatter.append(builder, " media_id=", mediaId, " provider_id=", providerId);
        Formatter.append(builder, " provider_stream_policy=", policy, " previous_owner=", previousOwner);
        Log.d(TAG, Formatter.appendToString(builder, " current_owner=", currentOwner, " elapsed_ms=0", suffix));
    }

    public final void sendDirectControlStatus(String senderId, long requestId, String type, String reason,
            String itemId, String providerId, int retryAttempt, long retryDelayMs, long handoffOperationId) {
        // Only the TV side sends these, and only to a non-blank sender id. Failures are logged and
        // not thrown.
        if (isTvDevice() && senderId != null && !StringsKt.isBlank(senderId)) {
            try {
                String payload = new JSONObject().put("protocolVersion", 1).put("type", type).put("requestId", requestId)
                        .put("reason", reason).put("itemId", itemId).put("providerId", providerId)
                        .put("retryAttempt", retryAttempt).put("retryDelayMs", retryDelayMs)
                        .put("handoffOperationId", handoffOperationId).toString();
                CastReceiverContext.instance.sendMessage(DIRECT_CONTROL_NAMESPACE, senderId, payload);
                Log.d(TAG, "directControl status sent type=" + type + " request=" + requestId + " reason=" + reason);
            } catch (Throwable error) {
                Log.w(TAG, "directControl status send failed type=" + type + " request=" + requestId, error);
            }
        }
    }

    public final String tvStartupAuthorizationState() {
        if (!isTvDevice()) {
            return "unsupported";
        }
        Locale locale = Locale.US;
        // Outside the one vendor checked here by manufacturer or brand, the only requirement is
        // the overlay permission.
        String manufacturer = Build.MANUFACTURER.toLowerCase(locale);
        if (!StringsKt.contains(manufacturer, "hisense", false)) {
            String brand = Build.BRAND.toLowerCase(locale);
            if (!StringsKt.contains(brand, "hisense", false)) {
                if (!Settings.canDrawOverlays(this)) {
                    return "overlay_permission";
                }
                return "ready";
            }
        }
        ComponentName component = new ComponentName(this, TvBootAutostartReceiver.class);
        // For that vendor the boot receiver must be explicitly enabled, state 1. The default or a
        // disabled state leads to the vendor's own launcher step.
        if (getPackageManager().getComponentEnabledSetting(component) != 1) {
            return "oem_self_launch";
        }
        return "ready";
    }

    public final void detachRemoteClient() {
        RemoteMediaClient client = observedRemoteClient;
        CastReceiverStatusHandler callback = remoteClientCallback;
        if (client != null && callback != null) {
            try {
                ThreadChecks.checkMainThread();
                // The listener is removed directly from the client's list. Any error is ignored,
                // and the fields are cleared either way.
                client.listeners.remove(callback);
            } catch (Throwable ignored) {
            }
        }
        observedRemoteClient = null;
        remoteClientCallback = null;
    }

    public final void detachDirectControlChannel() {
        CastSession session = directControlSession;
        if (session != null) {
            try {
                ThreadChecks.checkMainThread();
                CastChannel channel = session.castChannel;
                if (channel != null) {
                    // Removing the namespace callbacks may fail on a closed session. The error is
                    // ignored, and the fields are cleared anyway.
                    channel.removeMessageReceivedCallbacks(DIRECT_CONTROL_NAMESPACE);
                }
            } catch (Throwable ignored) {
            }
        }
        directControlSession = null;
        directControlListener = null;
    }

    public final Map buildUnsupportedState() {
        // Keeps only the title and live flag of a known item, and turns every route and playback
        // flag off.
        MobileCastSource item = pendingCastItem;
        if (item == null) {
            item = activeCastItem;
        }
        String title = item != null ? item.title : null;
        boolean isLive = item != null ? item.isLive : false;
        return MapsKt.linkedMapOf(
                new Pair("supported", Boolean.FALSE),
                new Pair("routeActive", Boolean.FALSE),
                new Pair("externalPlaybackActive", Boolean.FALSE),
                new Pair("externalPlaybackTransitionActive", Boolean.FALSE),
                new Pair("audioRouteAirPlayActive", Boolean.FALSE),
                new Pair("localPlaybackOnlyMode", Boolean.FALSE),
                new Pair("pendingRouteSelection", Boolean.FALSE),
                new Pair("playing", Boolean.FALSE),
                new Pair("playbackState", "stopped"),
                new Pair("timeControlStatus", "stopped"),
                new Pair("itemStatus", ""),
                new Pair("likelyToKeepUp", Boolean.FALSE),
                new Pair("bufferEmpty", Boolean.FALSE),
                new Pair("firstVideoFrameReady", Boolean.FALSE),
                new Pair("externalVideoConfirmed", Boolean.FALSE),
                new Pair("externalVideoWidth", 0),
                new Pair("externalVideoHeight", 0),
                new Pair("playbackGeneration", 0),
                new Pair("currentItemGeneration", 0),
                new Pair("error", ""),
                new Pair("routeName", ""),
                new Pair("title", title != null ? title : ""),
                new Pair("isLive", isLive),
                new Pair("positionMs", 0L));
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(e). It never
        // returns normally.
        throw (T) thrown;
    }
}
