/*
 * Exercises the system channel and the permissions channel of the app's activity under
 * Robolectric. The areas covered are encrypted session and provider-credential storage in
 * SharedPreferences, launch-on-boot state on TV devices, picture-in-picture, device-class probes,
 * device identity with key-signed proofs, attestation evidence, trial evidence, the keep-screen-on
 * flag and runtime permission requests. Each test starts its own AppHarness and changes device
 * traits between calls through Robolectric shadows of the package manager, Build and Settings.
 * Because of that, the order of calls inside a test matters. Results are read back through the
 * kind, code or value of DartExecutor.Reply.
 */
package com.elmelix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.WindowManager;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SystemChannelTest {
    private static final String SYSTEM = "com.elmelix.app/system";

    private final AppHarness app = AppHarness.start();

    private DartExecutor.Reply call(String method, Object arguments) {
        return app.call(SYSTEM, method, arguments);
    }

    /**
     * Adding the leanback feature is what makes the app treat the device as a TV in the tests
     * below.
     */
    private void setTv() {
        shadowOf(app.activity.getPackageManager()).setSystemFeature("android.software.leanback", true);
    }

    @Test
    public void secureAccessSessionIsWrittenReadClearedAndAnUndecryptableValueIsCleared() {
        // A whitespace-only token is refused with bad_args before anything is stored.
        assertEquals("bad_args", call("writeSecureAccessSession", "  ").code());
        assertEquals("success", call("writeSecureAccessSession", "session-token").kind());
        SharedPreferences prefs = app.activity.getSharedPreferences("iptv_secure_access_v1", 0);
        // The stored value must not contain the plaintext token, which shows it is encrypted
        // before being written to the iptv_secure_access_v1 preferences.
        assertFalse(prefs.getString("session_value", "").contains("session-token"));
        assertEquals("session-token", call("readSecureAccessSession", null).value());

        // Clearing the session makes the next read answer null rather than an error.
        call("clearSecureAccessSession", null);
        assertNull(call("readSecureAccessSession", null).value());

        call("writeSecureAccessSession", "session-token");
        // Replaces the ciphertext with 32 zero bytes, Base64-encoded with flag 2 (NO_WRAP), while
        // keeping the stored IV, so decryption of session_value must fail.
        prefs.edit().putString("session_value", Base64.encodeToString(new byte[32], 2)).commit();
        DartExecutor.Reply tampered = call("readSecureAccessSession", null);
        // A value that cannot be decrypted is reported as success with null, not as an error, and
        // both the session_iv and session_value entries are removed.
        assertEquals("success", tampered.kind());
        assertNull(tampered.value());
        assertFalse(prefs.contains("session_iv") || prefs.contains("session_value"));
    }

    @Test
    public void providerPasswordsAreWrittenReadDeletedAndABlankReferenceIsRefused() {
        Map<String, Object> entry = Map.of("reference", "provider-1", "password", "secret");
        assertEquals("success", call("writeProviderCredential", entry).kind());
        assertEquals("secret", call("readProviderCredential", Map.of("reference", "provider-1")).value());
        // An unknown reference answers null, not an error.
        assertNull(call("readProviderCredential", Map.of("reference", "provider-2")).value());

        assertEquals("success", call("deleteProviderCredential", Map.of("reference", "provider-1")).kind());
        assertNull(call("readProviderCredential", Map.of("reference", "provider-1")).value());

        call("writeProviderCredential", entry);
        SharedPreferences prefs = app.activity.getSharedPreferences("iptv_secure_access_v1", 0);
        // Credentials live under keys of the form provider_credential:<reference>:value and
        // provider_credential:<reference>:iv; only the value entry is corrupted here.
        prefs.edit().putString("provider_credential:provider-1:value", "AAAA").commit();
        assertNull(call("readProviderCredential", Map.of("reference", "provider-1")).value());
        // A failed decryption also deletes the matching IV entry, so the reference is left with
        // nothing stored.
        assertFalse(prefs.contains("provider_credential:provider-1:iv"));

        // A blank, empty or missing reference is refused with bad_args in write, read and delete
        // alike, and so is a write without a password.
        DartExecutor.Reply blank = call("writeProviderCredential", Map.of("reference", " ", "password", "secret"));
        assertEquals("bad_args", blank.code());
        assertEquals("bad_args", call("readProviderCredential", Map.of("reference", "")).code());
        assertEquals("bad_args", call("deleteProviderCredential", null).code());
        assertEquals("bad_args", call("writeProviderCredential", Map.of("reference", "provider-1")).code());
    }

    @Test
    public void launchOnBootIsSetReadAndItsAuthorizationOpened() {
        // Without the leanback feature the device is not a TV: the state is unsupported, opening
        // the authorization fails with an error code, and launch on boot reads false.
        assertEquals("unsupported", call("getLaunchOnBootAuthorizationState", null).value());
        assertEquals("tv_startup_authorization_unavailable", call("openLaunchOnBootAuthorization", null).code());
        assertEquals(Boolean.FALSE, call("getLaunchOnBootEnabled", null).value());

        setTv();
        // On a TV without overlay permission, the state points at that permission, and opening the
        // authorization starts the overlay settings screen.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals("overlay_permission", call("getLaunchOnBootAuthorizationState", null).value());
        assertEquals("success", call("openLaunchOnBootAuthorization", null).kind());
        Intent opened = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", opened.getAction());
        // Once overlays are allowed, and with no other requirement, the state becomes ready.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals("ready", call("getLaunchOnBootAuthorizationState", null).value());

        // On Hisense, ready needs the boot receiver explicitly enabled, which enabling does.
        ShadowBuild.setManufacturer("Hisense");
        // With this manufacturer, an OEM self-launch step is reported before ready, even though
        // overlays are allowed.
        assertEquals("oem_self_launch", call("getLaunchOnBootAuthorizationState", null).value());
        call("openLaunchOnBootAuthorization", null);
        // For this manufacturer, opening the authorization starts an activity in the vendor
        // package the test expects, instead of the overlay settings screen.
        assertEquals("com.vt.tv.protector", shadowOf(app.activity).getNextStartedActivity().getComponent().getPackageName());
        // Enabling launch on boot clears the OEM step, and the state returns to ready.
        assertEquals("success", call("setLaunchOnBootEnabled", true).kind());
        assertEquals(Boolean.TRUE, call("getLaunchOnBootEnabled", null).value());
        assertEquals("ready", call("getLaunchOnBootAuthorizationState", null).value());

        // A non-boolean argument leaves launch on boot reading false rather than being taken as
        // true.
        call("setLaunchOnBootEnabled", "yes");
        assertEquals(Boolean.FALSE, call("getLaunchOnBootEnabled", null).value());
    }

    @Test
    public void pictureInPictureIsEnteredWhenSupportedAndOnUserLeaveHintWhenEnabled() {
        // Without the picture_in_picture feature, support is reported false, and entering answers
        // false instead of failing.
        assertEquals(Boolean.FALSE, call("isPictureInPictureSupported", null).value());
        assertEquals(Boolean.FALSE, call("enterPictureInPicture", null).value());

        shadowOf(app.activity.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        assertEquals(Boolean.TRUE, call("isPictureInPictureSupported", null).value());
        assertEquals("success", call("setPictureInPictureSource", Map.of()).kind());
        // With auto-enter turned off, the user-leave hint does not put the activity into
        // picture-in-picture.
        call("setPictureInPictureEnabled", false);
        app.activity.onUserLeaveHint();
        assertFalse(app.activity.isInPictureInPictureMode());

        // With auto-enter turned on, the same hint enters picture-in-picture.
        call("setPictureInPictureEnabled", true);
        app.activity.onUserLeaveHint();
        assertTrue(app.activity.isInPictureInPictureMode());
        // Asking to enter while already in picture-in-picture still answers true.
        assertEquals(Boolean.TRUE, call("enterPictureInPicture", null).value());
        assertEquals("success", call("stopPictureInPicture", null).kind());
        // Once the device is a TV, picture-in-picture is reported unsupported even though the
        // feature is still present.
        setTv();
        assertEquals(Boolean.FALSE, call("isPictureInPictureSupported", null).value());
    }

    @Test
    public void deviceClassProbesReadTheUiModeAndChipsetIdentifiers() {
        // This hardware string alone, without leanback, makes neither probe true.
        ShadowBuild.setHardware("mt5867");
        assertEquals(Boolean.FALSE, call("isAndroidTvDevice", null).value());
        assertEquals(Boolean.FALSE, call("isTvCompatDevice", null).value());

        setTv();
        // With leanback, the same hardware counts as TV-compatible but not as the chipset family
        // the next probe checks.
        assertEquals(Boolean.TRUE, call("isAndroidTvDevice", null).value());
        assertEquals(Boolean.FALSE, call("isAmlogicDevice", null).value());
        assertEquals(Boolean.TRUE, call("isTvCompatDevice", null).value());

        // The ranchu hardware string turns the TV-compatible probe off, even on a leanback device.
        ShadowBuild.setHardware("ranchu");
        assertEquals(Boolean.FALSE, call("isTvCompatDevice", null).value());
        // This hardware string makes both the chipset probe and the TV-compatible probe true.
        ShadowBuild.setHardware("Amlogic");
        assertEquals(Boolean.TRUE, call("isAmlogicDevice", null).value());
        assertEquals(Boolean.TRUE, call("isTvCompatDevice", null).value());
    }

    @Test
    public void deviceIdentityProfileAndAKeyProofVerifiedWithItsPublicKey() throws Exception {
        // The emulator's shared Android ID is not used: the device key identity stands in.
        Settings.Secure.putString(app.activity.getContentResolver(), "android_id", "9774d56d682e549c");
        // With that Android ID, the binding id falls back to the device public key string itself.
        Map profile = (Map) call("getDeviceIdentityProfile", null).value();
        assertEquals("android", profile.get("platform"));
        assertEquals(Boolean.FALSE, profile.get("isAndroidTv"));
        // The key is the prefix p256-spki-v1: followed by the Base64 of an X.509
        // SubjectPublicKeyInfo, which is how it is decoded at 279.
        String publicKey = (String) profile.get("devicePublicKey");
        assertTrue(publicKey.startsWith("p256-spki-v1:"));
        assertEquals(publicKey, profile.get("deviceBindingId"));

        // A different Android ID, padded with spaces, changes only the binding id; the public key
        // stays the same, so the device key persists between calls.
        Settings.Secure.putString(app.activity.getContentResolver(), "android_id", " 0123456789abcdef ");
        profile = (Map) call("getDeviceIdentityProfile", null).value();
        assertEquals(publicKey, profile.get("devicePublicKey"));
        // The binding is the SHA-256 of "<package>|access-device-binding-v1|<trimmed Android ID>",
        // and the spaces around the ID do not enter the hash.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                (app.activity.getPackageName() + "|access-device-binding-v1|0123456789abcdef").getBytes("UTF-8"));
        // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING, so the binding id is URL-safe Base64 without
        // padding after the android-id-v1: prefix.
        assertEquals("android-id-v1:" + Base64.encodeToString(digest, 11), profile.get("deviceBindingId"));

        // The proof is an ECDSA SHA-256 signature over the UTF-8 nonce, Base64 with NO_WRAP, made
        // with the device key; here it is verified against the public key from the profile.
        String proof = (String) call("signAccessDeviceProof", "nonce-123").value();
        PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(
                Base64.decode(publicKey.substring("p256-spki-v1:".length()), 2)));
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(key);
        verifier.update("nonce-123".getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(proof, 2)));
        // An empty nonce is refused with bad_args.
        assertEquals("bad_args", call("signAccessDeviceProof", "").code());
    }

    @Test
    public void appAttestationEvidenceCarriesAChainAndLeavesNoEphemeralKey() throws Exception {
        // A 16-byte challenge encoded URL-safe without padding or wrapping, the same form the
        // handler echoes back.
        String challenge = Base64.encodeToString(new byte[16], 11);
        Map evidence = (Map) call("createAndroidAppAttestationEvidence", challenge).value();
        assertEquals(challenge, evidence.get("challenge"));
        List<String> chain = (List<String>) evidence.get("certificateChain");
        // The chain has a leaf plus at least one issuer, each one DER Base64 with NO_WRAP.
        assertTrue(chain.size() >= 2);
        // The leaf attests the SHA-256 of the challenge bound to this device's identity and key.
        Map profile = (Map) call("getDeviceIdentityProfile", null).value();
        // The bound text is five lines joined by newlines: a fixed tag, the challenge, the
        // platform, the binding id and the public key.
        String bound = String.join("\n", "elmelix-native-attestation-v1", challenge, "android",
                (String) profile.get("deviceBindingId"), (String) profile.get("devicePublicKey"));
        byte[] expected = MessageDigest.getInstance("SHA-256").digest(bound.getBytes("UTF-8"));
        X509Certificate leaf = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(chain.get(0), 2)));
        // Reads the attestation extension of the leaf by its OID; its last 32 bytes, the length of
        // a SHA-256 digest, must equal the digest of the bound text.
        byte[] extension = leaf.getExtensionValue("1.3.6.1.4.1.11129.2.1.17");
        assertArrayEquals(expected, Arrays.copyOfRange(extension, extension.length - 32, extension.length));
        // After the evidence is built, no AndroidKeyStore alias with the ephemeral prefix remains,
        // so the key made for this call has been deleted.
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        for (String alias : Collections.list(store.aliases())) {
            assertFalse(alias, alias.startsWith("iptv_app_attestation_ephemeral_"));
        }

        // An 8-byte challenge is answered with null rather than an error, while a missing
        // challenge is refused with bad_args.
        assertNull(call("createAndroidAppAttestationEvidence", Base64.encodeToString(new byte[8], 11)).value());
        assertEquals("bad_args", call("createAndroidAppAttestationEvidence", null).code());
    }

    @Test
    public void trialProtectionEvidenceIsRefusedByPlayIntegrity() {
        // The reply is complete at once and is success with null, so Dart sees no evidence rather
        // than an error.
        DartExecutor.Reply refused = call("createTrialProtectionEvidence",
                Map.of("requestHash", "hash-1", "playIntegrityCloudProjectNumber", "123456"));
        assertTrue(refused.isDone());
        assertEquals("success", refused.kind());
        assertNull(refused.value());

        // A numeric project number of 0 is also answered with success and null.
        DartExecutor.Reply badProject = call("createTrialProtectionEvidence",
                Map.of("requestHash", "hash-1", "playIntegrityCloudProjectNumber", 0));
        assertEquals("success", badProject.kind());
        assertNull(badProject.value());
    }

    @Test
    public void keepScreenOnSetsAndClearsTheWindowFlag() {
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals("success", call("keepScreenOn", true).kind());
        assertEquals(flag, app.activity.getWindow().getAttributes().flags & flag);
        // A null argument is read as off and clears the flag.
        assertEquals("success", call("keepScreenOn", null).kind());
        assertEquals(0, app.activity.getWindow().getAttributes().flags & flag);
    }

    @Test
    public void runtimePermissionRequestAnswersGrantedAndDenied() {
        String channel = "com.elmelix.app/permissions";
        Map<String, Object> microphone = Map.of("permission", "android.permission.RECORD_AUDIO");
        // The request stays pending until the activity receives the system's permission result.
        DartExecutor.Reply granted = app.call(channel, "requestPermission", microphone);
        assertFalse(granted.isDone());
        // A second request while one is pending is refused at once.
        assertEquals("permission_request_in_flight", app.call(channel, "requestPermission", microphone).code());
        // The request is issued with code 7304, the code the result handler below has to be called
        // with.
        assertEquals(7304, shadowOf(app.activity).getLastRequestedPermission().requestCode);
        app.activity.onRequestPermissionsResult(7304, new String[] {"android.permission.RECORD_AUDIO"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Boolean.TRUE, granted.value());

        // After the first result the guard is released, so a new request is accepted and settled
        // by the next result.
        DartExecutor.Reply denied = app.call(channel, "requestPermission", microphone);
        app.activity.onRequestPermissionsResult(7304, new String[] {"android.permission.RECORD_AUDIO"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Boolean.FALSE, denied.value());
        // A missing permission key is refused with bad_args.
        assertEquals("bad_args", app.call(channel, "requestPermission", Map.of()).code());
    }
}
