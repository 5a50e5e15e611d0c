/*
 * Drives the app's cast channel under Robolectric from both ends of local provider provisioning.
 * The first test starts a session on the TV side and lets the phone-side method send the provider
 * to the offered host and port. It then answers the resulting importLocallyProvisionedProvider
 * call to Dart by hand and checks that the session is cleared and that a stopped session's offer
 * fails. The second test plays the TV itself with a loopback ServerSocket, inspects the one JSON
 * line the phone sends and returns a fixed answer, then checks expired and incomplete offers. Both
 * tests wait by polling with await, which idles the main looper between short sleeps.
 */
package com.elmelix.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TV's local provisioning session, and the phone sending a provider to it. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {
    /**
     * Method channel name shared by every call in both tests.
     */
    private static final String CAST = "com.elmelix.app/cast";
    /**
     * The phone sends this map, and the first test expects the TV to hand exactly this map to Dart
     * as the import call's arguments.
     */
    private static final Map<String, Object> PROVIDER = Map.of("providerId", "p1", "username", "anna", "password", "pw");

    @Test
    public void tvSessionOffersItsLanAddressImportsThePhonesSealedCredentialAndStops() throws Exception {
        AppHarness app = AppHarness.start();
        // The reply value is read at once, so the start call must answer synchronously with a map
        // holding status, host and port.
        Map offer = (Map) app.call(CAST, "startLocalProviderProvisioningSession", null).value();
        // The test's own list of up, site-local IPv4 addresses decides which branch is expected,
        // so the outcome depends on the machine running it.
        List<String> lan = siteLocalAddresses();
        if (lan.isEmpty()) {
            // The session offers only a site-local IPv4 address; a machine without one is told so.
            assertEquals(Map.of("status", "failed", "reason", "no_lan_address"), offer);
            assertNull(app.activity.localProvisioningSession);
            // Stopping when no session was created still reports success.
            assertEquals("success", app.call(CAST, "stopStandaloneLocalProviderProvisioningSession", null).kind());
            return;
        }
        assertEquals("started", offer.get("status"));
        assertTrue(lan.contains(offer.get("host")));
        assertTrue((Integer) offer.get("port") > 0);

        // Invoked as if from Dart; this reply stays pending until the TV side has finished the
        // import step answered below.
        DartExecutor.Reply phone = app.dart.invokeFromDart(CAST, "provisionProviderToDevice", Map.of("offer", offer, "provider", PROVIDER));
        DartExecutor.Sent importCall = null;
        // Polls up to 1000 rounds of about 10 ms, roughly ten seconds, for the TV's call to Dart;
        // the inner loop keeps the last matching call in the sent list. If none arrives,
        // importCall stays null and the next line throws.
        for (int i = 0; i < 1000 && importCall == null; i++) {
            AppHarness.idle();
            Thread.sleep(10);
            for (DartExecutor.Sent sent : app.dart.sent()) {
                importCall = sent.method().equals("importLocallyProvisionedProvider") ? sent : importCall;
            }
        }
        assertEquals(PROVIDER, importCall.arguments());
        // Answering the import as Dart would lets the TV reply to the phone, whose own reply then
        // carries this same map.
        importCall.callback().success(Map.of("status", "succeeded", "providerId", "p1"));
        assertEquals(Map.of("status", "succeeded", "providerId", "p1"), await(phone).value());
        // A completed import leaves no session behind.
        assertNull(app.activity.localProvisioningSession);

        // A request for another session is refused; a stopped session no longer takes a credential.
        Map stopped = (Map) app.call(CAST, "startStandaloneLocalProviderProvisioningSession", null).value();
        // A raw client sends a session id that does not match, and the server answers with a
        // single JSON line giving the reason.
        try (Socket probe = new Socket((String) stopped.get("host"), (Integer) stopped.get("port"))) {
            probe.getOutputStream().write("{\"sessionId\":\"other\"}\n".getBytes(UTF_8));
            String answer = new BufferedReader(new InputStreamReader(probe.getInputStream(), UTF_8)).readLine();
            assertEquals("wrong_session", new JSONObject(answer).getString("reason"));
        }
        // After this stop the offer's socket no longer takes a credential, so the phone call below
        // ends with local_provisioning_failed.
        assertEquals("success", app.call(CAST, "stopLocalProviderProvisioningSession", null).kind());
        assertNull(app.activity.localProvisioningSession);
        phone = app.dart.invokeFromDart(CAST, "provisionProviderToConnectedTv", Map.of("offer", stopped, "provider", PROVIDER));
        assertEquals(Map.of("status", "failed", "reason", "local_provisioning_failed"), await(phone).value());
    }

    @Test
    public void phoneSendsTheSealedCredentialToTheOfferedHostAndReportsTheAnswer() throws Exception {
        AppHarness app = AppHarness.start();
        // Backlog of one on loopback: the test plays the TV and takes a single connection.
        try (ServerSocket tv = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A freshly generated 256-bit EC key supplies the offer's public key, Base64-encoded
            // like the nonce.
            KeyPairGenerator keys = KeyPairGenerator.getInstance("EC");
            keys.initialize(256);
            // The offer expires 60 seconds from now, beyond the ten-second accept timeout below.
            Map<String, Object> offer = Map.of("sessionId", "s1", "host", "127.0.0.1", "port", tv.getLocalPort(),
                    "nonce", Base64.getEncoder().encodeToString(new byte[32]),
                    "publicKey", Base64.getEncoder().encodeToString(keys.generateKeyPair().getPublic().getEncoded()),
                    "expiresAtEpochMs", System.currentTimeMillis() + 60000L);
            DartExecutor.Reply phone = app.dart.invokeFromDart(CAST, "provisionProviderToDevice", Map.of("offer", offer, "provider", PROVIDER));
            // accept throws if the phone has not connected within ten seconds.
            tv.setSoTimeout(10000);
            try (Socket socket = tv.accept()) {
                JSONObject request = new JSONObject(new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8)).readLine());
                assertEquals("s1", request.getString("sessionId"));
                // IV, the sealed credential JSON and the GCM tag: no plain password on the wire.
                assertTrue(Base64.getDecoder().decode(request.getString("sealedPayload")).length > 28 + 40);
                // Checks the serialized request for the password followed by a quote, so no JSON
                // string value ending in pw may appear.
                assertFalse(request.toString().contains("pw\""));
                // The TV's answer echoes the session id; its status and reason reach Dart as the
                // reply map.
                socket.getOutputStream().write("{\"sessionId\":\"s1\",\"status\":\"failed\",\"reason\":\"busy\"}\n".getBytes(UTF_8));
            }
            assertEquals(Map.of("status", "failed", "reason", "busy"), await(phone).value());
        }

        // Expiry one millisecond in the past, reported as invalid_or_expired_offer.
        Map<String, Object> expired = Map.of("sessionId", "s1", "host", "127.0.0.1", "port", 9, "nonce", "AA==",
                "publicKey", "AA==", "expiresAtEpochMs", System.currentTimeMillis() - 1L);
        DartExecutor.Reply late = app.dart.invokeFromDart(CAST, "provisionProviderToDevice", Map.of("offer", expired, "provider", PROVIDER));
        assertEquals(Map.of("status", "failed", "reason", "invalid_or_expired_offer"), await(late).value());
        // Without a provider the call answers at once with invalid_provisioning_arguments, so
        // value() is read without awaiting.
        assertEquals(Map.of("status", "failed", "reason", "invalid_provisioning_arguments"),
                app.call(CAST, "provisionProviderToDevice", Map.of("offer", expired)).value());
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms each round; it returns the
     * reply even if still pending, so a timeout shows up as a failed equality on its value.
     */
    private static DartExecutor.Reply await(DartExecutor.Reply reply) throws InterruptedException {
        for (int i = 0; i < 1000 && !reply.isDone(); i++) {
            AppHarness.idle();
            Thread.sleep(10);
        }
        return reply;
    }

    /**
     * Collects the site-local IPv4 addresses (10/8, 172.16/12, 192.168/16) of every interface that
     * is up, which the first test compares with the offered host.
     */
    private static List<String> siteLocalAddresses() throws Exception {
        List<String> hosts = new ArrayList<>();
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (nif.isUp() && address instanceof Inet4Address && address.isSiteLocalAddress()) {
                    hosts.add(address.getHostAddress());
                }
            }
        }
        return hosts;
    }
}
