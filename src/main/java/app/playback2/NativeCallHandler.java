/*
 * Routes Flutter method-channel calls to native Android work, and the mode passed to the
 * constructor picks which set of calls is handled. Mode 0 covers secure storage of provider
 * credentials and an encrypted access session, Keystore attestation, device-key signing, Play
 * Integrity evidence, boot-launch preferences, picture-in-picture and device checks. Mode 1
 * forwards playback commands through the activity's VOD service, and mode 2 launches the VOD
 * player. Any other mode drives casting, external playback and local provider provisioning. Each
 * branch either replies through the given Result or passes that Result to a task, listener or
 * thread. Shared state lives on MainActivity, and several cast branches read and reset its fields
 * together.
 */
package app.playback2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import app.billing.AbstractPlayerController;
import app.billing.DispatchingCallback;
import app.billing.DispatchTask;
import app.billing.VideoPlayerPlugin;
import app.events.RoutePickerTask;
import app.events.TaskRunnable;
import app.messaging.MultiTask;
import app.messaging.SeekTask;
import app.player.DispatchRunnable;
import boot.TvBootSupport;
import com.google.android.gms.cast.tv.CastReceiverContext;
import io.flutter.plugin.common.MethodCall;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import com.elmelix.app.MainActivity;
import component.IntegrityComponent;
import kotlin.jvm.functions.Function1;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import inject.LazyProvider;
import integrity.IntegrityManagerHolder;
import integrity.PrepareRequest;
import integrity.TokenProvider;
import io.flutter.plugin.common.MethodChannel.Result;
import media.support.MediaUtils;
import com.google.android.gms.cast.MediaLoadRequestData;
import screen.KeepScreenOnTask;
import sequences.IterableSequence;
import sequences.MappedSequence;
import session.CastSessionCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import kotlin.Pair;

import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Holds nothing beyond the activity and the mode, so all mutable state these calls touch lives on
 * MainActivity.
 */
public final class NativeCallHandler implements MethodCallHandler {

    /**
     * Selects the branch in onMethodCall: 0 is system and security calls, 1 is VOD service
     * commands, 2 is VOD launch, and any other value is cast and external playback.
     */
    public final int mode;

    public final MainActivity activity;

    public NativeCallHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Switches on the String hash first and then confirms with equals. A different name that
     * shares a hash falls through break to notImplemented at the end. The missing flag starts true
     * and is cleared only when a required argument is present and non-blank. The value variable
     * holds the reply for branches that answer success with a possibly null result.
     * NoSuchAlgorithmException can only come from the SHA-256 lookup in the attestation branch,
     * because that lookup sits outside that branch's try.
     */
    private final void handleSystemCall(MethodCall channelBinding, Result pluginResult) throws NoSuchAlgorithmException {
        MainActivity mainActivity = this.activity;
        Object arguments = channelBinding.arguments;
        String method = (String) channelBinding.method;
        if (method != null) {
            boolean missing = true;
            Object value = null;
            switch (method.hashCode()) {
                case -1891230157:
                    if (method.equals("deleteProviderCredential")) {
                        // Arguments arrive as a map. A non-map argument, a missing key and a
                        // non-String reference all collapse to null, which then gives bad_args.
                        Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                        Object referenceValue = argumentMap != null ? argumentMap.get("reference") : null;
                        String reference = referenceValue instanceof String ? (String) referenceValue : null;
                        if (reference != null && !StringsKt.isBlank(reference)) {
                            missing = false;
                        }
                        if (missing) {
                            pluginResult.error("bad_args", "Provider credential reference is empty", null);
                            return;
                        }
                        try {
                            mainActivity.clearProviderCredential(reference);
                            pluginResult.success(null);
                            return;
                        } catch (Throwable th) {
                            // Only a fixed message goes back to Dart, with a null details slot.
                            // The exception itself stays in the log.
                            Log.e("IPTV_PROVIDER_CREDENTIAL", "Unable to delete provider credential", th);
                            pluginResult.error("secure_storage_delete_failed", "Unable to remove the provider password securely.", null);
                            return;
                        }
                    }

                    break;

                case -1607260955:
                    if (method.equals("readSecureAccessSession")) {
                        // Mode 0 is MODE_PRIVATE. Both the IV and the ciphertext must be stored.
                        // If either is absent, the reply is success(null), which means there is no
                        // session.
                        SharedPreferences fileLocations = mainActivity.getSharedPreferences("iptv_secure_access_v1", 0);
                        String string = fileLocations.getString("session_iv", null);
                        if (string != null) {
                            String string2 = fileLocations.getString("session_value", null);
                            if (string2 != null) {
                                try {
                                    Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                                    // Uses GCM with a 128-bit authentication tag, and the stored
                                    // IV is decoded with NO_WRAP (flag 2). A wrong key, altered
                                    // ciphertext or a different tag length makes doFinal throw,
                                    // which lands in the catch below.
                                    instance.init(Cipher.DECRYPT_MODE, MainActivity.getOrCreateSessionKey(), new GCMParameterSpec(128, Base64.decode(string, 2)));
                                    byte[] singleMiniAppRun = instance.doFinal(Base64.decode(string2, 2));
                                    value = new String(singleMiniAppRun, Charsets.UTF_8);
                                } catch (Throwable th2) {
                                    Log.w("IPTV_ACCESS", "Unable to decrypt secure access session; clearing it", th2);
                                    // Any decrypt failure removes both entries with a synchronous
                                    // commit. Later reads then return null at once instead of
                                    // failing the same way each time. This call itself still
                                    // replies success(null).
                                    mainActivity.getSharedPreferences("iptv_secure_access_v1", 0).edit().remove("session_iv").remove("session_value").commit();
                                }
                            }
                        }
                        pluginResult.success(value);
                        return;
                    }

                    break;

                case -1347597465:
                    if (method.equals("writeProviderCredential")) {
                        Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                        Object referenceValue = argumentMap != null ? argumentMap.get("reference") : null;
                        String reference = referenceValue instanceof String ? (String) referenceValue : null;
                        Object passwordValue = argumentMap != null ? argumentMap.get("password") : null;
                        String password = passwordValue instanceof String ? (String) passwordValue : null;
                        // The reference must be non-blank, but the password only needs to be
                        // non-empty. A password of a single space is accepted, while a reference
                        // of a single space is rejected.
                        if (reference != null && !StringsKt.isBlank(reference) && password != null && password.length() != 0) {
                            try {
                                mainActivity.storeProviderCredential(reference, password);
                                pluginResult.success(null);
                                return;
                            } catch (Throwable th3) {
                                Log.e("IPTV_PROVIDER_CREDENTIAL", "Unable to save provider credential", th3);
                                pluginResult.error("secure_storage_write_failed", "Unable to save the provider password securely.", null);
                                return;
                            }
                        }
                        // Reached when the reference or the password fails any of the checks
                        // above.
                        pluginResult.error("bad_args", "Provider credential is incomplete", null);
                        return;
                    }

                    break;

                case -1241544708:
                    if (method.equals("writeSecureAccessSession")) {
                        // Unlike the credential calls, this one takes the session as a bare String
                        // argument rather than a map.
                        String session = arguments instanceof String ? (String) arguments : null;
                        if (session != null && !StringsKt.isBlank(session)) {
                            missing = false;
                        }
                        if (missing) {
                            pluginResult.error("bad_args", "Secure access session is empty", null);
                            return;
                        }
                        try {
                            mainActivity.storeSessionSecret(session);
                            pluginResult.success(null);
                            return;
                        } catch (Throwable th4) {
                            Log.e("IPTV_ACCESS", "Unable to save secure access session", th4);
                            pluginResult.error("secure_storage_write_failed", "Unable to save premium access credentials securely.", null);
                            return;
                        }
                    }

                    break;

                case -932241445:
                    if (method.equals("setLaunchOnBootEnabled")) {
                        // A missing or non-Boolean argument is treated as false, which is a
                        // request to disable.
                        Boolean enabledArg = arguments instanceof Boolean ? (Boolean) arguments : null;
                        boolean enabled = enabledArg != null ? enabledArg.booleanValue() : false;
                        try {
                            if (enabled) {
                                // Preparation runs only when enabling, and before the flag is
                                // written. A failure there leaves the stored preference unchanged.
                                TvBootSupport.prepareLaunchOnBoot(mainActivity);
                            }
                            // commit is synchronous and returns false when the write fails.
                            // Throwing here sends that case through the same error reply as a
                            // preparation failure.
                            if (!mainActivity.getApplicationContext().getSharedPreferences("elmelix_tv_startup", 0).edit().putBoolean("launch_on_boot", enabled).commit()) {
                                throw new IllegalStateException("Unable to persist Android TV startup preference");
                            }
                            pluginResult.success(null);
                            return;
                        } catch (RuntimeException e2) {
                            Log.e("ElmelixTvBoot", "Unable to update Android TV startup preference enabled=" + enabled, e2);
                            String message = e2.getMessage();
                            // When the exception has a message, that message becomes the error
                            // text sent to Dart; otherwise a fixed text is used.
                            pluginResult.error("tv_startup_state_update_failed", message == null ? "Unable to update Android TV startup preference." : message, null);
                            return;
                        }
                    }

                    break;

                case -882694997:
                    if (method.equals("openLaunchOnBootAuthorization")) {
                        try {
                            mainActivity.openTvStartupAuthorization();
                            pluginResult.success(null);
                            return;
                        } catch (RuntimeException e3) {
                            Log.e("ElmelixTvBoot", "Unable to open Android TV startup authorization", e3);
                            String message2 = e3.getMessage();
                            pluginResult.error("tv_startup_authorization_unavailable", message2 == null ? "Unable to open TV startup authorization." : message2, null);
                            return;
                        }
                    }

                    break;

                case -651597783:
                    if (method.equals("isPictureInPictureSupported")) {
                        // Replies with whatever canEnterPip returns, without further checks.
                        pluginResult.success(mainActivity.canEnterPip());
                        return;
                    }

                    break;

                case -415150883:
                    if (method.equals("stopPictureInPicture")) {
                        // Acknowledged with success(null) and no native action.
                        // setPictureInPictureSource below behaves the same way.
                        pluginResult.success(null);
                        return;
                    }

                    break;

                case 26078558:
                    if (method.equals("readProviderCredential")) {
                        Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                        Object referenceValue = argumentMap != null ? argumentMap.get("reference") : null;
                        String reference = referenceValue instanceof String ? (String) referenceValue : null;
                        if (reference != null && !StringsKt.isBlank(reference)) {
                            missing = false;
                        }
                        if (missing) {
                            pluginResult.error("bad_args", "Provider credential reference is empty", null);
                            return;
                        }
                        try {
                            // Whatever readProviderCredential returns for this reference is passed
                            // straight to Dart.
                            pluginResult.success(mainActivity.readProviderCredential(reference));
                            return;
                        } catch (Throwable th5) {
                            Log.e("IPTV_PROVIDER_CREDENTIAL", "Unable to read provider credential", th5);
                            pluginResult.error("secure_storage_read_failed", "Unable to read the provider password securely.", null);
                            return;
                        }
                    }

                    break;

                case 27324082:
                    if (method.equals("getLaunchOnBootAuthorizationState")) {
                        // Passes the activity's authorization state through unchanged.
                        pluginResult.success(mainActivity.tvStartupAuthorizationState());
                        return;
                    }

                    break;

                case 41780942:
                    if (method.equals("clearSecureAccessSession")) {
                        // Removes the same two keys the read path uses, so a following
                        // readSecureAccessSession replies null.
                        mainActivity.getSharedPreferences("iptv_secure_access_v1", 0).edit().remove("session_iv").remove("session_value").commit();
                        pluginResult.success(null);
                        return;
                    }

                    break;

                case 167212825:
                    if (method.equals("createAndroidAppAttestationEvidence")) {
                        // The challenge is a bare String argument, and this same text is later
                        // hashed and echoed back.
                        String challenge = arguments instanceof String ? (String) arguments : null;
                        if (challenge != null && !StringsKt.isBlank(challenge)) {
                            missing = false;
                        }
                        if (missing) {
                            pluginResult.error("bad_args", "App attestation challenge is empty", null);
                            return;
                        }
                        byte[] decodedChallenge;
                        try {
                            // Flag 11 is URL_SAFE, NO_WRAP and NO_PADDING combined. Text that is
                            // not valid Base64 gives success(null) rather than an error, which is
                            // the same reply as unavailable attestation.
                            decodedChallenge = Base64.decode(challenge, 11);
                        } catch (IllegalArgumentException e4) {
                            pluginResult.success(null);
                            return;
                        }
                        int length = decodedChallenge.length;
                        // Only decoded challenges of 16 to 128 bytes inclusive go on. For example,
                        // 32 bytes sent as 43 unpadded URL-safe characters pass. A challenge of 8
                        // or 200 bytes skips straight to success(null).
                        if (16 <= length && length < 129) {
                            // Both the binding id and the device key identity must exist. Without
                            // either one, value stays null.
                            String bindingId = mainActivity.getDeviceBindingId();
                            if (bindingId != null) {
                                String publicKey = MainActivity.getDeviceKeyIdentity();
                                if (publicKey != null) {
                                    // Joins five fields with newlines: a fixed label, the
                                    // challenge text as received (not the decoded bytes), the
                                    // platform, the binding id and the public key. The limit of -1
                                    // means no truncation. SHA-256 of this string gives 32 bytes
                                    // that become the Keystore attestation challenge. Anyone
                                    // holding the same five values can recompute that digest.
                                    String joined = CollectionsKt.joinToString(ArraysKt.asList(new String[]{"elmelix-native-attestation-v1", challenge, "android", bindingId, publicKey}), "\n", "", "", -1, "...", null);
                                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(joined.getBytes(Charsets.UTF_8));
                                    // The ephemeral key only exists to obtain an attestation chain and is always deleted afterwards.
                                    String alias = "iptv_app_attestation_ephemeral_" + UUID.randomUUID();
                                    // The random UUID in the alias keeps repeated or overlapping
                                    // calls from replacing each other's Keystore entries.
                                    try {
                                        try {
                                            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                                            // Purpose 12 is PURPOSE_SIGN plus PURPOSE_VERIFY. The
                                            // P-256 key carries the digest as its attestation
                                            // challenge. It needs no user authentication, so
                                            // generation does not wait for a lock-screen check.
                                            KeyGenParameterSpec build = new KeyGenParameterSpec.Builder(alias, 12).setDigests("SHA-256").setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setAttestationChallenge(digest).setUserAuthenticationRequired(false).build();
                                            keyPairGenerator.initialize(build);
                                            keyPairGenerator.generateKeyPair();
                                            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                                            keyStore.load(null);
                                            // Each certificate is sent as NO_WRAP Base64 of its
                                            // encoded form, in the order the Keystore returns the
                                            // chain. A null chain is normalised to an empty list.
                                            Certificate[] certificateChain = keyStore.getCertificateChain(alias);
                                            List chain;
                                            if (certificateChain != null) {
                                                ArrayList encodedChain = new ArrayList(certificateChain.length);
                                                for (Certificate certificate : certificateChain) {
                                                    encodedChain.add(Base64.encodeToString(certificate.getEncoded(), 2));
                                                }
                                                chain = encodedChain;
                                            } else {
                                                chain = null;
                                            }
                                            if (chain == null) {
                                                chain = EmptyList.INSTANCE;
                                            }
                                            // A chain of fewer than two certificates is logged and
                                            // treated as no attestation, so value stays null.
                                            if (chain.size() < 2) {
                                                Log.w("ELMELIX_ATTESTATION", "Android Keystore returned no attestation chain.");
                                            } else {
                                                // The reply pairs the original challenge text with a
                                                // fresh copy of the encoded chain.
                                                value = MapsKt.hashMapOf(new Pair("challenge", challenge), new Pair("certificateChain", new ArrayList(chain)));
                                            }
                                        } catch (Throwable th6) {
                                            // Only the exception's class name is logged, and the
                                            // reply stays success(null).
                                            Log.w("ELMELIX_ATTESTATION", "Android app attestation is unavailable: " + th6.getClass().getSimpleName());
                                        }
                                    } finally {
                                        // Cleanup uses its own KeyStore instance and ignores its
                                        // own errors, so a failed delete never changes the reply
                                        // computed above.
                                        try {
                                            KeyStore keyStore2 = KeyStore.getInstance("AndroidKeyStore");
                                            keyStore2.load(null);
                                            if (keyStore2.containsAlias(alias)) {
                                                keyStore2.deleteEntry(alias);
                                            }
                                        } catch (Throwable th7) {
                                        }
                                    }
                                }
                            }
                        }
                        pluginResult.success(value);
                        return;
                    }

                    break;

                case 327196749:
                    if (method.equals("signAccessDeviceProof")) {
                        // The payload is a bare String and is signed as its UTF-8 bytes.
                        String payload = arguments instanceof String ? (String) arguments : null;
                        if (payload != null && !StringsKt.isBlank(payload)) {
                            missing = false;
                        }
                        if (missing) {
                            pluginResult.error("bad_args", "Device proof payload is empty", null);
                            return;
                        }
                        try {
                            // The key identity check runs first. When it is null, the private key
                            // is never loaded and the reply is null.
                            if (MainActivity.getDeviceKeyIdentity() != null) {
                                KeyStore keyStore3 = KeyStore.getInstance("AndroidKeyStore");
                                keyStore3.load(null);
                                // Loads the device key by its fixed alias with no password, and a
                                // missing entry leads to a null reply. The signature is ECDSA over
                                // SHA-256 of the payload, DER-encoded by the provider and then
                                // Base64 with NO_WRAP.
                                Key key = keyStore3.getKey("iptv_access_device_key_v1", null);
                                if (key != null) {
                                    Signature instance2 = Signature.getInstance("SHA256withECDSA");
                                    instance2.initSign((PrivateKey) key);
                                    byte[] bytes = payload.getBytes(Charsets.UTF_8);
                                    instance2.update(bytes);
                                    value = Base64.encodeToString(instance2.sign(), 2);
                                }
                            }
                        } catch (Throwable th8) {
                        }
                        // A failure in lookup or signing also ends here as success(null), the same
                        // reply as a missing key, so the caller sees no difference between the
                        // two.
                        pluginResult.success(value);
                        return;
                    }

                    break;

                case 362328734:
                    if (method.equals("isAmlogicDevice")) {
                        // Boxes the static chipset check for the channel.
                        pluginResult.success(Boolean.valueOf(MainActivity.isAmlogicDevice()));
                        return;
                    }

                    break;

                case 532060688:
                    if (method.equals("keepScreenOn")) {
                        if (arguments instanceof Boolean) {
                            // value is reused as the Boolean holder, and a missing or non-Boolean
                            // argument becomes false.
                            value = (Boolean) arguments;
                        }
                        // The change is posted to the UI thread with the Result attached to the
                        // task, so no reply is sent from this branch.
                        mainActivity.runOnUiThread(new KeepScreenOnTask(value != null ? ((Boolean) value).booleanValue() : false, mainActivity, pluginResult));
                        return;
                    }

                    break;

                case 746353476:
                    if (method.equals("setPictureInPictureEnabled")) {
                        Boolean enabledArg = arguments instanceof Boolean ? (Boolean) arguments : null;
                        // Auto PiP is stored as true only when it is requested and the device can
                        // enter PiP. A request on a device that cannot still stores false and
                        // replies success.
                        mainActivity.autoPipEnabled = (enabledArg != null ? enabledArg.booleanValue() : false) && mainActivity.canEnterPip();
                        pluginResult.success(null);
                        return;
                    }

                    break;

                case 836914148:
                    if (method.equals("isTvCompatDevice")) {
                        // Non-TV devices answer false. On a TV, a positive chipset check answers
                        // true at once; otherwise the device identifiers are scanned.
                        if (mainActivity.isTvDevice()) {
                            if (!MainActivity.isAmlogicDevice()) {
                                MappedSequence chipsets = MainActivity.deviceIdentifiers();
                                // Walks the mapped sequence by hand. Each raw item from the source
                                // iterator goes through the sequence's mapper to become the
                                // identifier string.
                                Iterator it = ((IterableSequence) chipsets.source).iterator();
                                while (true) {
                                    // On a TV, running out of identifiers without a match is the
                                    // only path to false.
                                    if (!it.hasNext()) {
                                        pluginResult.success(Boolean.FALSE);
                                        return;
                                    }
                                    String chipset = (String) ((Function1) chipsets.mapper).invoke(it.next());
                                    // Runs three case-sensitive substring tests (ignoreCase is
                                    // false) and then the activity's regular expression. Any match
                                    // breaks out of the while loop to the TRUE reply below. For
                                    // example, an identifier containing the second literal matches
                                    // before the regex is tried.
                                    if (StringsKt.contains(chipset, "mediatek", false) || StringsKt.contains(chipset, "mt869", false) || StringsKt.contains(chipset, "mt96", false)) {
                                        break;
                                    }
                                    if (MainActivity.mediaTekChipPattern.toPattern().matcher(chipset).find()) {
                                        break;
                                    }
                                }
                            }
                            // Reached either directly through the chipset check or by a break from
                            // the identifier scan.
                            pluginResult.success(Boolean.TRUE);
                            return;
                        }
                        pluginResult.success(Boolean.FALSE);
                        return;
                    }

                    break;

                case 1119155128:
                    if (method.equals("setPictureInPictureSource")) {
                        pluginResult.success(null);
                        return;
                    }

                    break;

                case 1293017011:
                    if (method.equals("enterPictureInPicture")) {
                        pluginResult.success(mainActivity.enterPipIfAllowed());
                        return;
                    }

                    break;

                case 1323270506:
                    if (method.equals("createTrialProtectionEvidence")) {
                        Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                        String requestHash;
                        Object requestHashValue;
                        String requestHashText;
                        // requestHash is the argument value turned into text and trimmed. A
                        // missing map or key leaves it null, and it is then replaced by an empty
                        // string.
                        if (argumentMap != null && (requestHashValue = argumentMap.get("requestHash")) != null && (requestHashText = requestHashValue.toString()) != null) {
                            requestHash = StringsKt.trim(requestHashText).toString();
                        } else {
                            requestHash = null;
                        }
                        if (requestHash == null) {
                            requestHash = "";
                        }
                        Long projectNumber;
                        Object projectValue;
                        String projectText;
                        String trimmedProject;
                        // The project number may arrive as a number or as text, and is trimmed and
                        // parsed as a Long. For example, "  123 " gives 123. "abc" gives null, and
                        // so does 12.5, because its text is not a whole number.
                        if (argumentMap != null && (projectValue = argumentMap.get("playIntegrityCloudProjectNumber")) != null
                                && (projectText = projectValue.toString()) != null && (trimmedProject = StringsKt.trim(projectText).toString()) != null) {
                            projectNumber = StringsKt.toLongOrNull(trimmedProject);
                        } else {
                            projectNumber = null;
                        }
                        // An empty hash, an unparseable number or a value of zero or below all
                        // reply success(null) instead of an error.
                        if (requestHash.length() == 0 || projectNumber == null || projectNumber.longValue() <= 0L) {
                            pluginResult.success(null);
                            return;
                        }
                        try {
                            Context applicationContext = mainActivity.getApplicationContext();
                            IntegrityComponent integrityComponent;
                            // Creates one shared IntegrityComponent lazily under the holder's
                            // class lock. It is built from the application context, falling back
                            // to the given context if that lookup returns null.
                            synchronized (IntegrityManagerHolder.class) {
                                if (IntegrityManagerHolder.instance == null) {
                                    Context innerContext = applicationContext.getApplicationContext();
                                    Context context = innerContext != null ? innerContext : applicationContext;
                                    IntegrityManagerHolder.instance = new IntegrityComponent(context);
                                }
                                integrityComponent = IntegrityManagerHolder.instance;
                            }
                            TokenProvider tokenProvider = (TokenProvider) ((LazyProvider) integrityComponent.managerProvider).get();
                            long longValue = projectNumber.longValue();
                            // Both required properties are always set, so this check never fails.
                            byte setProperties = (byte) ((byte) 2 | 1);
                            if (setProperties != 3) {
                                StringBuilder sb = new StringBuilder();
                                if ((setProperties & 1) == 0) {
                                    sb.append(" cloudProjectNumber");
                                }
                                if ((setProperties & 2) == 0) {
                                    sb.append(" webViewRequestMode");
                                }
                                throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
                            }
                            // Preparation runs asynchronously. On success, the handler receives
                            // the requestHash and the Result; on failure, the callback receives
                            // the Result. Both run on the main thread. No reply is sent here, so
                            // this branch returns without touching pluginResult.
                            Task pendingTask = tokenProvider.prepare(new PrepareRequest(longValue));
                            IntegrityTokenHandler tokenHandler = new IntegrityTokenHandler(requestHash, pluginResult);
                            DispatchingCallback successListener = new DispatchingCallback(25, tokenHandler);
                            Executor executor = TaskExecutors.MAIN_THREAD;
                            pendingTask.addOnSuccessListener(executor, successListener);
                            pendingTask.addOnFailureListener(executor, new PluginResultCallback(pluginResult, 0));
                            return;
                        } catch (Throwable th9) {
                            Log.w("IPTV_ACCESS", "Play Integrity trial protection unavailable", th9);
                            pluginResult.success(null);
                            return;
                        }
                    }

                    break;

                case 2049597543:
                    if (method.equals("getLaunchOnBootEnabled")) {
                        // Reads the flag written by setLaunchOnBootEnabled from the same file and
                        // key, defaulting to false.
                        pluginResult.success(Boolean.valueOf(mainActivity.getApplicationContext().getSharedPreferences("elmelix_tv_startup", 0).getBoolean("launch_on_boot", false)));
                        return;
                    }

                    break;

                case 2081698847:
                    if (method.equals("getDeviceIdentityProfile")) {
                        // The binding id and public key entries may be null. The Build fields come
                        // straight from the platform.
                        pluginResult.success(MapsKt.hashMapOf(new Pair("platform", "android"), new Pair("isAndroidTv", Boolean.valueOf(mainActivity.isTvDevice())), new Pair("deviceBindingId", mainActivity.getDeviceBindingId()), new Pair("devicePublicKey", MainActivity.getDeviceKeyIdentity()), new Pair("manufacturer", Build.MANUFACTURER), new Pair("model", Build.MODEL), new Pair("product", Build.PRODUCT)));
                        return;
                    }

                    break;

                case 2119556221:
                    if (method.equals("isAndroidTvDevice")) {
                        pluginResult.success(Boolean.valueOf(mainActivity.isTvDevice()));
                        return;
                    }

                    break;
            }
        }
        // Reached when the method name is null, its hash matches no case, or a hash match fails
        // the equals check.
        pluginResult.notImplemented();
    }

    /**
     * Mode 0 wraps the checked NoSuchAlgorithmException in an unchecked IllegalStateException,
     * because onMethodCall cannot declare it.
     */
    @Override
    public final void onMethodCall(MethodCall channelBinding, Result pluginResult) {
        switch (this.mode) {
            case 0:
                try {
                    handleSystemCall(channelBinding, pluginResult);
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
                return;

            case 1: {
                MainActivity mainActivity = this.activity;
                String method = (String) channelBinding.method;
                if (method != null) {
                    switch (method) {
                        case "setLooping":
                            // Every player command except isAvailable goes through withVodService.
                            // The task given to it sends the reply, so none is sent here. The
                            // number chooses the command within PlaybackCommandHandler or
                            // ServiceCommandHandler.
                            mainActivity.withVodService(pluginResult, 0, new PlaybackCommandHandler(channelBinding, pluginResult, 0));
                            return;
                        case "seekTo":
                            mainActivity.withVodService(pluginResult, 0, new PlaybackCommandHandler(channelBinding, pluginResult, 3));
                            return;
                        case "play":
                            mainActivity.withVodService(pluginResult, 0, new ServiceCommandHandler(pluginResult, 2));
                            return;
                        case "pause":
                            mainActivity.withVodService(pluginResult, 0, new ServiceCommandHandler(pluginResult, 3));
                            return;
                        case "retryCurrentSource":
                            mainActivity.withVodService(pluginResult, 0, new ServiceCommandHandler(pluginResult, 1));
                            return;
                        case "openDetailSession":
                            // openDetailSession and replaceSource use two SessionStartHandler
                            // constructors that differ only in the order of the activity and
                            // Result arguments.
                            mainActivity.withVodService(pluginResult, 0, new SessionStartHandler(channelBinding, pluginResult, mainActivity));
                            return;
                        case "setPlaybackSpeed":
                            mainActivity.withVodService(pluginResult, 0, new PlaybackCommandHandler(channelBinding, pluginResult, 6));
                            return;
                        case "isAvailable":
                            // isAvailable is answered directly from the TV check, without touching
                            // the service.
                            pluginResult.success(mainActivity.isTvDevice());
                            return;
                        case "closeSession":
                            mainActivity.withVodService(pluginResult, 0, new PlaybackCommandHandler(channelBinding, pluginResult, 2));
                            return;
                        case "setVolume":
                            mainActivity.withVodService(pluginResult, 0, new PlaybackCommandHandler(channelBinding, pluginResult, 7));
                            return;
                        case "replaceSource":
                            mainActivity.withVodService(pluginResult, 0, new SessionStartHandler(channelBinding, mainActivity, pluginResult));
                            return;
                        case "cancelActiveOperation":
                            mainActivity.withVodService(pluginResult, 0, new PlaybackCommandHandler(channelBinding, pluginResult, 1));
                            return;
                        case "selectAudioTrack":
                            mainActivity.withVodService(pluginResult, 0, new PlaybackCommandHandler(channelBinding, pluginResult, 4));
                            return;
                        case "getState":
                            mainActivity.withVodService(pluginResult, 0, new ServiceCommandHandler(pluginResult, 0));
                            return;
                        case "selectSubtitleTrack":
                            mainActivity.withVodService(pluginResult, 0, new PlaybackCommandHandler(channelBinding, pluginResult, 5));
                            return;
                        default:
                            break;
                    }
                }
                // Null or unknown method names in mode 1 end here.
                pluginResult.notImplemented();
                return;
            }

            case 2: {
                MainActivity mainActivity = this.activity;
                String method = (String) channelBinding.method;
                // Mode 2 reports availability as TRUE on every device, unlike mode 1, where it
                // depends on the TV check.
                if (Objects.equals(method, "isAvailable")) {
                    pluginResult.success(Boolean.TRUE);
                    return;
                }
                if (Objects.equals(method, "play")) {
                    Object arguments = channelBinding.arguments;
                    Map argumentMap = null;
                    if (arguments instanceof Map) {
                        argumentMap = (Map) arguments;
                    }
                    // A non-map argument is passed as null, and the launcher receives the Result
                    // along with the map.
                    mainActivity.launchVodPlayer(argumentMap, pluginResult, 0);
                    return;
                }
                pluginResult.notImplemented();
                return;
            }

            default: {
                MainActivity mainActivity = this.activity;
                String method = (String) channelBinding.method;
                if (method != null) {
                    switch (method) {
                        case "showGoogleCastPicker":
                        case "showRoutePicker":
                        case "showExternalPlaybackPicker": {
                            // Three method names share this branch. The source is parsed first, so
                            // a missing stream is reported as a missingSource status map rather
                            // than a channel error.
                            Object arguments = channelBinding.arguments;
                            Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                            Log.d("TV_CAST_ANDROID", "showRoutePicker received");
                            MobileCastSource source = MediaUtils.parseCastSource(argumentMap);
                            if (source == null) {
                                Log.w("TV_CAST_ANDROID", "showRoutePicker missingSource");
                                pluginResult.success(MainActivity.buildStatusMap("missingSource", "No playable stream is available for this channel.", null));
                                return;
                            }
                            Object intentValue;
                            String connectIntent = (argumentMap != null && (intentValue = argumentMap.get("connectIntent")) != null) ? intentValue.toString() : null;
                            // Only the exact value joinExistingOrPlaySelected sets joinExisting;
                            // any other value, or none, means false.
                            boolean joinExisting = Objects.equals(connectIntent, "joinExistingOrPlaySelected");
                            // The URL is masked and the headers are summarised before logging,
                            // while the raw connectIntent value is logged as given.
                            String url = MainActivity.maskUrl(source.streamUrl);
                            String title = source.title;
                            boolean isLive = source.isLive;
                            Object rawConnectIntent = argumentMap != null ? argumentMap.get("connectIntent") : null;
                            String headers = MainActivity.describeHeaders(source.httpHeaders);
                            StringBuilder sb = HashCombiner.startToString("showRoutePicker source url=", url, " title=", title, " isLive=");
                            sb.append(isLive);
                            sb.append(" connectIntent=");
                            sb.append(rawConnectIntent);
                            sb.append(" headers=");
                            sb.append(headers);
                            Log.d("TV_CAST_ANDROID", sb.toString());
                            // Casting from a TV is refused with an unsupported status, after the
                            // source has been parsed and logged.
                            if (mainActivity.isTvDevice()) {
                                Log.d("TV_CAST_ANDROID", "showRoutePicker unsupported reason=androidTvDevice");
                                pluginResult.success(MainActivity.buildStatusMap("unsupported", "Casting is only needed from phones and tablets.", null));
                                return;
                            } else {
                                // The route picker runs on the UI thread, and the task holds the
                                // Result.
                                mainActivity.runOnUiThread(new RoutePickerTask(mainActivity, source, joinExisting, pluginResult));
                                return;
                            }
                        }

                        case "startLocalProviderProvisioningSession":
                        case "startStandaloneLocalProviderProvisioningSession": {
                            // Any earlier session is closed with reason superseded before the
                            // field can be overwritten, so it is not silently dropped.
                            LocalProvisioningSession previousSession = mainActivity.localProvisioningSession;
                            if (previousSession != null) {
                                previousSession.close("superseded");
                            }
                            LocalProvisioningSession provisioningSession;
                            try {
                                // If the constructor throws, the reply is failed with
                                // offer_unavailable, and the field still points at the previous,
                                // already closed session.
                                provisioningSession = new LocalProvisioningSession(0L, mainActivity, null);
                            } catch (Throwable th) {
                                Log.w("TV_CAST_ANDROID", "standalone local provisioning unavailable", th);
                                pluginResult.success(MapsKt.linkedMapOf(new Pair("status", "failed"), new Pair("reason", "offer_unavailable")));
                                return;
                            }
                            // The field is set before start. Even a session that fails to start
                            // stays reachable by the stop calls.
                            mainActivity.localProvisioningSession = provisioningSession;
                            boolean started = provisioningSession.start();
                            Object offer = provisioningSession.offerPayload;
                            if (started && offer != null) {
                                // The offer map is copied before status is added, so the session's
                                // own offerPayload is left unchanged. For example, an offer with
                                // two entries gives a reply with three.
                                HashMap hashMap = new HashMap((Map) offer);
                                hashMap.put("status", "started");
                                pluginResult.success(hashMap);
                                return;
                            }
                            // A false start or a missing offer is reported as no_lan_address.
                            pluginResult.success(MapsKt.linkedMapOf(new Pair("status", "failed"), new Pair("reason", "no_lan_address")));
                            return;
                        }
                        case "stopLocalProviderProvisioningSession":
                        case "stopStandaloneLocalProviderProvisioningSession": {
                            LocalProvisioningSession activeSession = mainActivity.localProvisioningSession;
                            if (activeSession != null) {
                                // Replies success(null) whether or not a session existed. The
                                // field itself is not cleared in this branch.
                                activeSession.close("user_cancelled");
                            }
                            pluginResult.success(null);
                            return;
                        }
                        case "provisionProviderToDevice":
                        case "provisionProviderToConnectedTv": {
                            Object arguments = channelBinding.arguments;
                            Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                            Object offerValue = argumentMap != null ? argumentMap.get("offer") : null;
                            Map offer = offerValue instanceof Map ? (Map) offerValue : null;
                            Object providerValue = argumentMap != null ? argumentMap.get("provider") : null;
                            Map provider = providerValue instanceof Map ? (Map) providerValue : null;
                            if (offer != null && provider != null) {
                                // Sending runs on a named daemon thread, so it does not block the
                                // platform thread or keep the process alive. The runnable holds
                                // the Result.
                                Thread thread = new Thread(new TaskRunnable(mainActivity, offer, provider, pluginResult, 12), "elmelix-local-provider-sender");
                                thread.setDaemon(true);
                                thread.start();
                                return;
                            }
                            // If either map is missing or of the wrong type, the reply is
                            // invalid_provisioning_arguments.
                            pluginResult.success(MapsKt.linkedMapOf(new Pair("status", "failed"), new Pair("reason", "invalid_provisioning_arguments")));
                            return;
                        }
                        case "pauseExternalPlayback":
                            // Play and pause build the same TaskRunnable and differ only in the
                            // MultiTask code and the label string. Both are posted to the UI
                            // thread.
                            mainActivity.runOnUiThread(new TaskRunnable(mainActivity, pluginResult, new MultiTask(7), "pause", 10));
                            return;
                        case "playExternalPlayback":
                            mainActivity.runOnUiThread(new TaskRunnable(mainActivity, pluginResult, new MultiTask(6), "play", 10));
                            return;
                        case "seekExternalPlayback": {
                            Object arguments = channelBinding.arguments;
                            Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                            Object positionValue = argumentMap != null ? argumentMap.get("positionMs") : null;
                            // positionMs may be any Number and is truncated with longValue, so
                            // 12500.7 becomes 12500. A missing value seeks to 0.
                            Number number = positionValue instanceof Number ? (Number) positionValue : null;
                            mainActivity.runOnUiThread(new TaskRunnable(mainActivity, pluginResult, new SeekTask(1, number != null ? number.longValue() : 0L), "seek", 10));
                            return;
                        }
                        case "stopExternalPlayback":
                            mainActivity.runOnUiThread(new DispatchRunnable(mainActivity, 16, pluginResult));
                            return;
                        case "replaceExternalPlayback": {
                            Object arguments = channelBinding.arguments;
                            Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                            MobileCastSource source = MediaUtils.parseCastSource(argumentMap);
                            // These two fields are reset before the source is checked. A call that
                            // is then rejected still clears the existing-receiver probe and
                            // increments the join generation.
                            mainActivity.probeExistingReceiver = false;
                            mainActivity.receiverJoinGeneration++;
                            if (source == null) {
                                pluginResult.success(MainActivity.buildStatusMap("missingSource", "No playable stream is available for this item.", null));
                                return;
                            } else if (mainActivity.isTvDevice()) {
                                pluginResult.success(MainActivity.buildStatusMap("unsupported", "Casting is only available from phones and tablets.", null));
                                return;
                            } else {
                                mainActivity.runOnUiThread(new DispatchTask(mainActivity, pluginResult, source, 9));
                                return;
                            }
                        }
                        case "detachExternalPlaybackUi":
                        case "preserveExternalPlaybackForUiDetach":
                            // Both names reply true only when externalPlaybackActive is exactly
                            // Boolean.TRUE; a missing key or any other value gives false.
                            pluginResult.success(Objects.equals(mainActivity.externalPlaybackState().get("externalPlaybackActive"), Boolean.TRUE));
                            return;
                        case "externalPlaybackState":
                            pluginResult.success(mainActivity.externalPlaybackState());
                            return;
                        case "takePendingCastConnectLoad": {
                            // The payload can be taken once: it is cleared after reading, so a
                            // second call returns null until a new load is stored.
                            HashMap pendingLoadRequest = mainActivity.activeLoadPayload;
                            mainActivity.activeLoadPayload = null;
                            pluginResult.success(pendingLoadRequest);
                            return;
                        }
                        case "castConnectReceiverPlaybackStarted": {
                            Object arguments = channelBinding.arguments;
                            Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                            // A confirmation is acted on only on a TV with Cast Connect ready,
                            // with both a pending request and its completion, and only when
                            // matchesPendingItem accepts the arguments. Every other case is logged
                            // or ignored and still replies success(null).
                            if (mainActivity.isTvDevice() && mainActivity.castConnectReady) {
                                MediaLoadRequestData loadRequest = mainActivity.activeLoadRequest;
                                TaskCompletionSource loadCompletion = mainActivity.activeLoadCompletion;
                                if (loadRequest == null || loadCompletion == null) {
                                    Log.d("TV_CAST_ANDROID", "castConnect playback start confirmation ignored; no pending load");
                                } else if (!mainActivity.matchesPendingItem(argumentMap)) {
                                    Log.d("TV_CAST_ANDROID", "castConnect stale playback start confirmation ignored");
                                } else {
                                    // A missing itemId is logged as an empty string.
                                    Object itemValue = argumentMap != null ? argumentMap.get("itemId") : null;
                                    String itemId = itemValue != null ? itemValue.toString() : null;
                                    if (itemId == null) {
                                        itemId = "";
                                    }
                                    Object playerIdValue = argumentMap != null ? argumentMap.get("nativePlayerId") : null;
                                    Number playerIdNumber = playerIdValue instanceof Number ? (Number) playerIdValue : null;
                                    // nativePlayerId must be a Number of 0 or more to look up the
                                    // player in the active plugin's table. Otherwise no player is
                                    // bound, and only a warning is logged.
                                    Long playerId = playerIdNumber != null ? Long.valueOf(playerIdNumber.longValue()) : null;
                                    ExoPlayer receiverPlayer = null;
                                    if (playerId != null && playerId.longValue() >= 0L) {
                                        VideoPlayerPlugin videoPlayerPlugin = VideoPlayerPlugin.activePlugin;
                                        if (videoPlayerPlugin != null) {
                                            AbstractPlayerController controller = (AbstractPlayerController) videoPlayerPlugin.players.get(playerId.longValue());
                                            if (controller != null) {
                                                receiverPlayer = controller.player;
                                            }
                                        }
                                    }
                                    if (receiverPlayer != null) {
                                        CastMediaSessionController castMediaSessionController = (CastMediaSessionController) mainActivity.castMediaSessionLazy.getValue();
                                        // If the controller already tracks this player, only
                                        // duration and state are refreshed. Otherwise the old
                                        // player is detached before the new one gets the listener.
                                        if (castMediaSessionController.player == receiverPlayer) {
                                            castMediaSessionController.updateDuration();
                                            castMediaSessionController.updatePlaybackState();
                                        } else {
                                            castMediaSessionController.detachPlayer();
                                            castMediaSessionController.player = receiverPlayer;
                                            receiverPlayer.addListener(castMediaSessionController.playerListener);
                                            android.support.v4.media.session.MediaSessionCompat mediaSession = castMediaSessionController.mediaSession;
                                            // The MediaSession is created once and reused on later
                                            // bindings.
                                            if (mediaSession == null) {
                                                mediaSession = new android.support.v4.media.session.MediaSessionCompat(castMediaSessionController.context, "ELMELIX_CAST_CONNECT_RECEIVER", null, null);
                                                castMediaSessionController.mediaSession = mediaSession;
                                            }
                                            // The callback, activation and token publication are
                                            // redone on every rebind, and then duration and state
                                            // are pushed.
                                            mediaSession.setCallback(new CastSessionCallback(castMediaSessionController), null);
                                            mediaSession.setActive(true);
                                            CastMediaSessionController.publishSessionToken(mediaSession);
                                            castMediaSessionController.updateDuration();
                                            castMediaSessionController.updatePlaybackState();
                                            Log.d("TV_CAST_ANDROID", "castConnect MediaSession bound to receiver ExoPlayer");
                                        }
                                    } else {
                                        Log.w("TV_CAST_ANDROID", "castConnect first frame confirmed without receiver ExoPlayer binding item=" + itemId + " playerId=" + (playerId != null ? playerId.longValue() : -1L));
                                    }
                                    try {
                                        com.google.android.gms.cast.tv.media.MediaManager mediaManager = CastReceiverContext.mediaManager;
                                        mediaManager.J(loadRequest);
                                        mediaManager.e();
                                        // The load key is read before the pending fields are
                                        // cleared, because it becomes receiverStopKey below.
                                        // reportReceiverStatus likewise needs pendingLoad before
                                        // that field is set to null.
                                        String loadKey = mainActivity.activeLoadKey;
                                        mainActivity.reportReceiverStatus(mainActivity.pendingLoad, "receiver_playing", "first_frame", 0L);
                                        mainActivity.activeLoadRequest = null;
                                        mainActivity.activeLoadCompletion = null;
                                        mainActivity.activeLoadPayload = null;
                                        mainActivity.activeLoadKey = null;
                                        mainActivity.activeStreamFingerprint = null;
                                        mainActivity.pendingLoad = null;
                                        mainActivity.loadInProgress = false;
                                        mainActivity.receiverPlaying = true;
                                        mainActivity.receiverStopKey = loadKey;
                                        // The result is set only if the task is not done yet,
                                        // because setResult on a completed TaskCompletionSource
                                        // throws.
                                        if (!loadCompletion.getTask().isComplete()) {
                                            loadCompletion.setResult(loadRequest);
                                        }
                                        Log.d("TV_CAST_ANDROID", "castConnect receiver playback confirmed item=".concat(itemId));
                                        // With the pending load cleared, the next queued load may
                                        // now be sent.
                                        mainActivity.dispatchQueuedLoad("receiver_playback_confirmed");
                                    } catch (Throwable th2) {
                                        // Any failure in this block fails the pending load through
                                        // the activity. The channel reply below is still
                                        // success(null).
                                        Log.w("TV_CAST_ANDROID", "castConnect playback confirmation failed", th2);
                                        mainActivity.failPendingLoad("receiver_confirmation_error", "This TV could not confirm playback startup.", true);
                                    }
                                }
                            }
                            pluginResult.success(null);
                            return;
                        }
                        case "castConnectReceiverPlaybackFailed": {
                            Object arguments = channelBinding.arguments;
                            Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                            // Failure reports are handled only on a TV and only for the pending
                            // item. Stale reports are logged and dropped.
                            if (mainActivity.isTvDevice()) {
                                if (!mainActivity.matchesPendingItem(argumentMap)) {
                                    Log.d("TV_CAST_ANDROID", "castConnect stale playback failure ignored");
                                } else {
                                    Object itemValue = argumentMap != null ? argumentMap.get("itemId") : null;
                                    String itemId = itemValue != null ? itemValue.toString() : null;
                                    String reason = "";
                                    if (itemId == null) {
                                        itemId = "";
                                    }
                                    Object reasonValue = argumentMap != null ? argumentMap.get("reason") : null;
                                    String reasonText = reasonValue != null ? reasonValue.toString() : null;
                                    if (reasonText != null) {
                                        reason = reasonText;
                                    }
                                    // A missing or blank reason becomes playback_failed. For
                                    // example, a reason of "  " is passed on as playback_failed.
                                    if (StringsKt.isBlank(reason)) {
                                        reason = "playback_failed";
                                    }
                                    mainActivity.failPendingLoad(reason, "This TV could not start the selected channel.", true);
                                    // The follow-up media manager call is guarded on its own, so
                                    // its failure is only logged and does not undo
                                    // failPendingLoad.
                                    try {
                                        CastReceiverContext.mediaManager.e();
                                    } catch (Throwable th3) {
                                        Log.w("TV_CAST_ANDROID", "castConnect playback failure status update failed", th3);
                                    }
                                    Log.d("TV_CAST_ANDROID", "castConnect receiver playback failed item=" + itemId + " reason=" + reason);
                                }
                            }
                            pluginResult.success(null);
                            return;
                        }
                        case "receiverStartupMode": {
                            boolean receiverMode;
                            // A cast launch intent puts the app in receiver mode at once.
                            if (mainActivity.isCastLaunchIntent(mainActivity.getIntent())) {
                                receiverMode = true;
                            } else {
                                long launchPendingAt = mainActivity.launchPendingAt;
                                // Otherwise a pending launch counts for 8,000 ms of
                                // elapsedRealtime, which wall-clock changes do not affect. For
                                // example, with launchPendingAt at 100,000 and now at 106,500, the
                                // gap is 6,500 ms and gives receiver mode. At 109,000 the 9,000 ms
                                // gap clears the timestamp instead.
                                if (launchPendingAt > 0L && SystemClock.elapsedRealtime() - launchPendingAt <= 8_000L) {
                                    receiverMode = true;
                                } else {
                                    if (launchPendingAt > 0L) {
                                        mainActivity.launchPendingAt = 0L;
                                    }
                                    // Once that window has passed, receiver mode holds only while
                                    // a load is in progress, the receiver is playing, or a load
                                    // payload is waiting to be taken.
                                    receiverMode = mainActivity.loadInProgress || mainActivity.receiverPlaying || mainActivity.activeLoadPayload != null;
                                }
                            }
                            Intent intent = mainActivity.getIntent();
                            String action = intent != null ? intent.getAction() : null;
                            // mode and receiverOnly are always in step. launchAction is the intent
                            // action, or an empty string when there is no intent or no action.
                            pluginResult.success(MapsKt.linkedMapOf(new Pair("mode", receiverMode ? "castReceiver" : "normalTv"), new Pair("receiverOnly", Boolean.valueOf(receiverMode)), new Pair("launchAction", action == null ? "" : action)));
                            return;
                        }
                        case "openRoutePicker":
                            // Always reports unsupported on this channel, with a hint to use the
                            // player screen instead.
                            pluginResult.success(MapsKt.linkedMapOf(new Pair("status", "unsupported"), new Pair("message", "Open the Android cast controls from the player screen.")));
                            return;
                        default:
                            pluginResult.notImplemented();
                            return;
                    }
                }
                // A null method name ends here.
                pluginResult.notImplemented();
                return;
            }
        }
    }
}
