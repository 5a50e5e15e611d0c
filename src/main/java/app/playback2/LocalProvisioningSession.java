/*
 * Runs one short-lived local provisioning handshake for a Cast sender. The constructor prepares a
 * random session id, a 60-second expiry, a 32-byte nonce, a P-256 key pair, a listening socket on
 * a free port and a six-digit confirmation code. start picks a site-local IPv4 address and
 * publishes these values as an offer: it stores the offer in offerPayload, sends it over a Cast
 * message channel when a sender id exists, and then hands the session to a daemon thread. Replies
 * go back per connection through sendResult, which seals them with a key agreed by ECDH, or
 * through sendFailure in plain JSON. close releases the socket and detaches the session from
 * MainActivity, and completeOnce lets reply callbacks pass one import outcome to a waiting thread.
 */
package app.playback2;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import app.bridge.DispatchRunnable;
import com.google.android.gms.cast.tv.CastReceiverContext;
import kotlin.collections.MapsKt;
import app.collections.EnumerationWrapper;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.io.CloseableKt;
import app.messaging.MultiTask;
import kotlin.jvm.internal.Intrinsics;
import app.sequences.FilteredSequence;
import app.sequences.MappedSequence;
import app.sequences.SequenceIterator;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import com.elmelix.app.MainActivity;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class LocalProvisioningSession {

    public final String senderId;
    public final long requestId;
    public final String sessionId;
    /**
     * Wall-clock deadline 60 s after construction, advertised to the sender as expiresAtEpochMs.
     */
    public final long expiresAtMs;
    /**
     * Random per-session value that goes into the offer and into the key derivation in sendResult,
     * which ties the result key to this session.
     */
    public final byte[] nonce;
    public final KeyPair keyPair;
    public final ServerSocket server;
    public final String deviceName;

    /**
     * Six zero-padded digits derived from sessionId, included in the offer.
     */
    public final String confirmationCode;
    public final MainActivity activity;
    /**
     * Set by start to the offer map; volatile, so the write is visible to other threads that read
     * it.
     */
    public volatile Object offerPayload;
    public volatile boolean finished;
    /**
     * Lets close run its body once per session; volatile, so a flag set on one thread is seen by
     * the others.
     */
    public volatile boolean closed;

    /**
     * Throws if EC key generation or opening the socket fails. ServerSocket(0) binds a port chosen
     * by the system, which start reads back with getLocalPort for the offer.
     */
    public LocalProvisioningSession(long requestId, MainActivity activity, String senderId) throws IOException, InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        String idTrimmed;
        String deviceName;
        this.activity = activity;
        this.senderId = senderId;
        this.requestId = requestId;
        this.sessionId = UUID.randomUUID().toString();
        this.expiresAtMs = System.currentTimeMillis() + 60000L;
        byte[] nonce = new byte[32];
        new SecureRandom().nextBytes(nonce);
        this.nonce = nonce;

        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC");
        keyGen.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
        KeyPair keyPair = keyGen.generateKeyPair();
        Intrinsics.checkNotNullExpressionValue(keyPair, "run(...)");
        this.keyPair = keyPair;

        ServerSocket serverSocket = new ServerSocket(0);
        serverSocket.setReuseAddress(false);
        this.server = serverSocket;

        String rawModel = Build.MODEL;
        if (rawModel != null) {
            idTrimmed = StringsKt.trim(rawModel).toString();
        } else {
            idTrimmed = null;
        }
        // A null, empty or whitespace-only Build.MODEL falls back to "Android TV".
        deviceName = (idTrimmed == null || idTrimmed.isEmpty()) ? null : idTrimmed;
        this.deviceName = deviceName == null ? "Android TV" : deviceName;

        // Masks the String hash to an unsigned 32-bit value so the remainder is never negative;
        // e.g. a hash of -1 becomes 4294967295, and 4294967295 % 1000000 = 967295.
        long sessionHash = this.sessionId.hashCode() & 0xffffffffL;
        String codeSource = String.valueOf(sessionHash % 1000000L);
        Intrinsics.checkNotNullParameter(codeSource, "<this>");

        // Left-pad the code with zeros to six digits
        CharSequence sb;
        // Results shorter than six digits get leading zeros, e.g. 42 becomes "000042". The
        // remainder is below 1000000, so it never has more than six digits.
        if (6 <= codeSource.length()) {
            sb = codeSource.subSequence(0, codeSource.length());
        } else {
            StringBuilder padded = new StringBuilder(6);
            int zeros = 6 - codeSource.length();
            int i = 1;
            if (1 <= zeros) {
                while (true) {
                    padded.append('0');
                    if (i == zeros) break;
                    i++;
                }
            }
            padded.append(codeSource);
            sb = padded;
        }

        this.confirmationCode = sb.toString();
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping, by relying on erased
     * generics; the return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * After the first call sets closed, later calls return at once. Errors from closing the socket
     * are ignored. The activity's reference is cleared only while it still points to this
     * instance, so closing an older session leaves a newer one registered.
     */
    public final void close(String reason) {
        if (this.closed) {
            return;
        }
        this.closed = true;
        try {
            this.server.close();
        } catch (Throwable th) {
        }
        MainActivity mainActivity = this.activity;
        if (mainActivity.localProvisioningSession == this) {
            mainActivity.localProvisioningSession = null;
        }
        Log.d("TV_CAST_ANDROID", "local provisioning session closed reason=".concat(reason));
    }

    /**
     * Runs ECDH between this session's private key and the client's base64 X.509 public key from
     * the request, then sends {status, providerId or reason} sealed with AES-GCM. Any failure,
     * such as a missing clientPublicKey or a bad key, is logged and swallowed, and the client then
     * receives no line.
     */
    public final void sendResult(Socket socket, JSONObject request, String resultSessionId, String status, String detail) {
        String detailKey;
        try {
            byte[] clientKeyBytes = Base64.decode(request.getString("clientPublicKey"), 0);
            PublicKey clientPublicKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(clientKeyBytes));
            KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
            keyAgreement.init(this.keyPair.getPrivate());
            keyAgreement.doPhase(clientPublicKey, true);
            byte[] sharedSecret = keyAgreement.generateSecret();
            MainActivity mainActivity = this.activity;
            Intrinsics.checkNotNull(sharedSecret);
            byte[] sessionNonce = this.nonce;
            Charset charset = Charsets.UTF_8;
            byte[] sessionIdBytes = resultSessionId.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(sessionIdBytes, "getBytes(...)");
            mainActivity.getClass();
            // The AES key material comes from the shared secret, the session nonce and the session
            // id bytes; the raw shared secret is zeroed straight after.
            byte[] sessionKey = MainActivity.deriveKeyMaterial(sharedSecret, sessionNonce, sessionIdBytes);
            Arrays.fill(sharedSecret, 0, sharedSecret.length, (byte) 0);
            JSONObject result = new JSONObject().put("status", status);
            // The detail is sent under providerId only for succeeded; any other status puts it
            // under reason.
            if (status.equals("succeeded")) {
                detailKey = "providerId";
            } else {
                detailKey = "reason";
            }
            String resultJson = result.put(detailKey, detail).toString();
            Intrinsics.checkNotNullExpressionValue(resultJson, "toString(...)");
            byte[] plaintext = resultJson.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(plaintext, "getBytes(...)");
            // A fresh random 12-byte IV per message; reusing an IV with the same GCM key would
            // break GCM's confidentiality.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE with a 128-bit tag. The session id is added as
            // associated data, so decryption fails unless the client uses the same session id.
            cipher.init(1, new SecretKeySpec(sessionKey, "AES"), new GCMParameterSpec(128, iv));
            byte[] aad = resultSessionId.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(aad, "getBytes(...)");
            cipher.updateAAD(aad);
            byte[] ciphertext = cipher.doFinal(plaintext);
            Arrays.fill(sessionKey, 0, 32, (byte) 0);
            Arrays.fill(plaintext, 0, plaintext.length, (byte) 0);
            // Sealed result is the IV followed by the ciphertext
            byte[] sealed = new byte[ciphertext.length + 12];
            System.arraycopy(iv, 0, sealed, 0, 12);
            System.arraycopy(ciphertext, 0, sealed, 12, ciphertext.length);
            // Flag 2 is Base64.NO_WRAP, which keeps the value free of line breaks so the response
            // stays one newline-terminated JSON line. The GCM ciphertext already ends with its
            // tag.
            JSONObject response = new JSONObject().put("sessionId", resultSessionId).put("sealedResult", Base64.encodeToString(sealed, 2));
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), charset));
            try {
                bufferedWriter.write(response.toString());
                bufferedWriter.newLine();
                bufferedWriter.flush();
            } catch (Throwable th) {
                // closeFinally closes the writer while keeping the original exception, which is
                // then rethrown to the outer catch and logged.
                CloseableKt.closeFinally(bufferedWriter, th);
                throw th;
            }
            bufferedWriter.close();
        } catch (Throwable th) {
            Log.w("TV_CAST_ANDROID", "local provisioning result send failed", th);
        }
    }

    /**
     * Returns false when no usable LAN address is found, after closing the session and, if there
     * is a sender, reporting no_lan_address. Otherwise it returns true once the thread is started,
     * even when sending the offer over Cast failed.
     */
    public final boolean start() {
        try {
            boolean usable;
            Object candidate;
            String host = null;
            MainActivity mainActivity = this.activity;
            mainActivity.getClass();
            try {
                // Any exception while listing interfaces or addresses is swallowed and leaves host
                // null, which is then handled as no_lan_address.
                ArrayList interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                Intrinsics.checkNotNull(interfaces);
                FilteredSequence interfaceSequence = new FilteredSequence(new EnumerationWrapper(1, interfaces), true, new MultiTask(8));
                MultiTask addressMapper = new MultiTask(9);
                FilteredSequence addressSequence = new FilteredSequence(new MappedSequence(interfaceSequence, addressMapper), true, Inet4AddressFilter.INSTANCE);
                SequenceIterator it = new SequenceIterator(addressSequence);
                // Takes the first IPv4 address that is not loopback and lies in a private range
                // (10/8, 172.16/12, 192.168/16); with several matches, enumeration order decides.
                do {
                    if (!it.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = it.next();
                    Inet4Address inet4Address = (Inet4Address) candidate;
                    usable = !inet4Address.isLoopbackAddress() && inet4Address.isSiteLocalAddress();
                } while (!usable);
                Inet4Address lanAddress = (Inet4Address) candidate;
                if (lanAddress != null) {
                    host = lanAddress.getHostAddress();
                }
            } catch (Throwable th) {
            }
            if (host == null || host.length() == 0) {
                close("no_lan_address");
                String failedSenderId = this.senderId;
                if (failedSenderId != null) {
                    MainActivity failureActivity = this.activity;
                    long failedRequestId = this.requestId;
                    failureActivity.getClass();
                    MainActivity.sendProvisioningFailed(failedRequestId, failedSenderId, "no_lan_address");
                }
                return false;
            }
            // linkedMapOf keeps insertion order, so the fields reach the Cast message in this
            // order. Binary values are base64 NO_WRAP, and the public key is its X.509 encoding.
            Map offer = MapsKt.linkedMapOf(new Pair("sessionId", this.sessionId), new Pair("host", host), new Pair("port", Integer.valueOf(this.server.getLocalPort())), new Pair("nonce", Base64.encodeToString(this.nonce, 2)), new Pair("publicKey", Base64.encodeToString(this.keyPair.getPublic().getEncoded(), 2)), new Pair("expiresAtEpochMs", Long.valueOf(this.expiresAtMs)), new Pair("deviceName", this.deviceName), new Pair("confirmationCode", this.confirmationCode));
            this.offerPayload = offer;
            String offerSenderId = this.senderId;
            if (offerSenderId != null) {
                MainActivity offerActivity = this.activity;
                long offerRequestId = this.requestId;
                offerActivity.getClass();
                // The message is the protocol header, protocol version 1, the offer type and the
                // request id, followed by every offer entry flattened into the same JSON object.
                JSONObject message = new JSONObject().put("protocolVersion", 1).put("type", "provider_provisioning_offer").put("requestId", offerRequestId);
                for (Map.Entry entry : (Set<Map.Entry>) offer.entrySet()) {
                    message.put((String) entry.getKey(), entry.getValue());
                }
                try {
                    CastReceiverContext.instance.sendMessage("urn:x-cast:com.elmelix.directcontrol.v1", offerSenderId, message.toString());
                    Object offeredHost = offer.get("host");
                    Object offeredPort = offer.get("port");
                    Log.d("TV_CAST_ANDROID", "local provisioning offer sent request=" + offerRequestId + " host=" + offeredHost + " port=" + offeredPort);
                } catch (Throwable th2) {
                    // Closes whatever session the activity holds at this moment, with reason
                    // offer_send_failed; when that is this session, close also clears the activity
                    // field.
                    LocalProvisioningSession localProvisioningSession = offerActivity.localProvisioningSession;
                    if (localProvisioningSession != null) {
                        localProvisioningSession.close("offer_send_failed");
                    }
                    Log.w("TV_CAST_ANDROID", "local provisioning offer send failed", th2);
                }
            }
            // Daemon, so this thread does not keep the process alive.
            Thread thread = new Thread(new DispatchRunnable(27, this), "exampleapp-local-provider-provisioning");
            thread.setDaemon(true);
            thread.start();
            return true;
        } catch (Throwable throwable) {
            // Checked exceptions from JSON building or socket calls escape unchanged, as if
            // unchecked.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Plain JSON reply {status: failed, reason}, written as one line without encryption; errors
     * while writing are ignored.
     */
    public static void sendFailure(Socket socket, String reason) {
        try {
            JSONObject failure = new JSONObject().put("status", "failed").put("reason", reason);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), Charsets.UTF_8));
            try {
                writer.write(failure.toString());
                writer.newLine();
                writer.flush();
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(writer, th);
                    throw th2;
                }
            }
            writer.close();
        } catch (Throwable th3) {
        }
    }

    // Stores the outcome only if none was stored yet, then releases the waiting thread
    public static final void completeOnce(AtomicReference atomicReference, CountDownLatch countDownLatch, String status, String detail, String outcome) {
        // compareAndSet fails only when a value is already stored, and then get() is non-null, so
        // the loop ends. Only the caller that stored its Triple counts the latch down, which makes
        // this method count each reference's latch down at most once.
        Triple result = new Triple(status, detail, outcome);
        do {
            if (atomicReference.compareAndSet(null, result)) {
                countDownLatch.countDown();
                return;
            }
        } while (atomicReference.get() == null);
    }
}
