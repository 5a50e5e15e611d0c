/*
 * Checks that the allowed signing hashes are three strings matching the SHA-256 hex pattern and
 * that a signer's fingerprint is computed in the same form, so a lookup in the set can match.
 */
package app.playback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.Signature;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSignaturesTest {

    @Test
    public void trustedFingerprintsAreNormalisedAndAppSignersAreRead() {
        Set allowed = AppSignatures.getAllowedSigningHashes();
        assertEquals(3, allowed.size());
        for (Object hash : allowed) {
            assertTrue(AppSignatures.SHA256_HEX_PATTERN.matches((String) hash));
        }
        assertTrue(allowed.contains("166501405F54D4FB52F8475EB8778615B62D769EA1754A3CCFDFC669EB8074A2"));

        // A signer's fingerprint takes the same form, so it can be looked up in the set; an
        // untrusted signer is not in it.
        String fingerprint = AppSignatures.sha256Fingerprint(new Signature(new byte[] {1, 2, 3}));
        assertEquals("039058C6F2C0CB492C533B0A4D14EF77CC0F78ABCCCED5287D84A1A2011CFB81", fingerprint);
        // A fingerprint of arbitrary bytes must not be found in the allowed set.
        assertTrue(!allowed.contains(fingerprint));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.elmelix.app", context.getPackageName());
        // Only checks that reading the app's signers from Robolectric's package does not throw;
        // the result is not inspected.
        AppSignatures.getSigners(context);
    }
}
