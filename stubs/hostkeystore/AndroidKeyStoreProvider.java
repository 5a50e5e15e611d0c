/*
 * Stand-in for the Android host's "AndroidKeyStore" JCA provider, which Robolectric lacks: AES keys
 * (KeyGenerator) and EC P-256 key pairs (KeyPairGenerator) made in software and kept by alias in
 * memory, each EC key with a certificate, and a two-certificate chain under a software root where a
 * KeyGenParameterSpec asks for attestation. install() registers it, as the host would have it.
 */
package hostkeystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends Provider {

    /** The key of an entry, and for EC keys its certificate chain (leaf first). */
    private record Entry(Key key, Certificate[] chain) {
    }

    /**
     * Entries live only in this static map, shared by every KeyStore instance in the process and
     * lost when it ends, where Android's keystore keeps them across restarts.
     */
    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();
    private static KeyPair attestationRoot;
    private static Certificate attestationRootCertificate;

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "Software stand-in for the Android keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
    }

    /** Registers the provider once, as the Android host does at start. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry entry = ENTRIES.get(alias);
            // This returns the stored key object itself, with readable encoded bytes, where
            // Android's keystore returns keys whose getEncoded gives null for private and secret
            // keys.
            return entry == null ? null : entry.key();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null || entry.chain() == null ? null : entry.chain().clone();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null ? null : chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Each call gives the current time, not when the entry was made as Android reports.
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The key is kept as given and the password is ignored, where Android imports the key
            // and refuses password protection.
            ENTRIES.put(alias, new Entry(key, chain));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("encoded keys are not imported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            // Android's keystore keeps trusted certificate entries; this refuses them, so no entry
            // is ever a certificate entry.
            throw new UnsupportedOperationException("certificate entries are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> entry : ENTRIES.entrySet()) {
                Certificate[] chain = entry.getValue().chain();
                if (chain != null && chain[0].equals(cert)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        /**
         * Storing and loading ignore their arguments here; Android's keystore throws on store and
         * accepts only a null load stream.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Only the spec's size and alias are used, so the purposes, block modes, paddings and
            // authentication rules that Android enforces on the key are ignored; an unset size,
            // which the spec reports as -1, gives 256 bits.
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
                SecretKey key = generator.generateKey();
                ENTRIES.put(spec.getKeystoreAlias(), new Entry(key, null));
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class EcGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keySize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // This is always secp256r1, whatever key size or curve the spec asks for, where
                // Android also makes other curve sizes.
                KeyPair pair = newP256Pair();
                String alias = spec.getKeystoreAlias();
                Certificate[] chain;
                byte[] challenge = spec.getAttestationChallenge();
                if (challenge != null) {
                    Certificate root = attestationRoot();
                    // Android usually gives a longer chain and puts a key description record in
                    // the extension with the challenge among other fields; here one software root
                    // signs the leaf and the extension holds only the challenge.
                    chain = new Certificate[] {certificate(alias, pair.getPublic(), "Android Keystore Software Attestation Root",
                            attestationRoot.getPrivate(), challenge), root};
                } else {
                    // Subject and issuer are the alias, the serial is random and validity starts
                    // from now, where Android takes them from the spec's certificate subject,
                    // serial and dates.
                    chain = new Certificate[] {certificate(alias, pair.getPublic(), alias, pair.getPrivate(), null)};
                }
                ENTRIES.put(alias, new Entry(pair.getPrivate(), chain));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static KeyPair newP256Pair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    private static synchronized Certificate attestationRoot() throws Exception {
        if (attestationRoot == null) {
            attestationRoot = newP256Pair();
            String name = "Android Keystore Software Attestation Root";
            attestationRootCertificate = certificate(name, attestationRoot.getPublic(), name, attestationRoot.getPrivate(), null);
        }
        return attestationRootCertificate;
    }

    // A minimal DER-encoded X.509 v3 certificate signed with ECDSA over SHA-256. The attestation
    // challenge, where there is one, goes into the key attestation extension as an octet string.

    private static final byte[] ECDSA_WITH_SHA256 = {0x06, 0x08, 0x2a, (byte) 0x86, 0x48, (byte) 0xce, 0x3d, 0x04, 0x03, 0x02};
    private static final byte[] COMMON_NAME = {0x06, 0x03, 0x55, 0x04, 0x03};
    private static final byte[] KEY_ATTESTATION = {0x06, 0x0a, 0x2b, 0x06, 0x01, 0x04, 0x01, (byte) 0xd6, 0x79, 0x02, 0x01, 0x11};

    private static Certificate certificate(String subject, PublicKey key, String issuer, PrivateKey signer, byte[] challenge)
            throws Exception {
        byte[] algorithm = der(0x30, ECDSA_WITH_SHA256);
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, time(now - 86_400_000L), time(now + 3_650L * 86_400_000L));
        byte[] extensions = challenge == null ? new byte[0]
                : der(0xa3, der(0x30, der(0x30, KEY_ATTESTATION, der(0x04, der(0x04, challenge)))));
        byte[] tbs = der(0x30, der(0xa0, der(0x02, new byte[] {2})), der(0x02, new BigInteger(63, new SecureRandom()).add(BigInteger.ONE).toByteArray()),
                algorithm, name(issuer), validity, name(subject), key.getEncoded(), extensions);
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(signer);
        signature.update(tbs);
        byte[] signed = signature.sign();
        byte[] bits = new byte[signed.length + 1];
        System.arraycopy(signed, 0, bits, 1, signed.length);
        byte[] encoded = der(0x30, tbs, algorithm, der(0x03, bits));
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    }

    private static byte[] name(String commonName) {
        return der(0x30, der(0x31, der(0x30, COMMON_NAME, der(0x0c, commonName.getBytes(java.nio.charset.StandardCharsets.UTF_8)))));
    }

    private static byte[] time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, format.format(new Date(millis)).getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.writeBytes(part);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = body.size();
        if (length < 128) {
            out.write(length);
        } else if (length < 256) {
            out.write(0x81);
            out.write(length);
        } else {
            out.write(0x82);
            out.write(length >> 8);
            out.write(length);
        }
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }
}
