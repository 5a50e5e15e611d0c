/*
 * Tests the direct_update channel, which reports the installed version and downloads, verifies and
 * hands over an update APK. serveApk must run before install: it builds the APKs with aapt, makes
 * a key pair with keytool and installs a TLS context as the default socket factory. It also
 * registers parsed package info for the paths where the app saves its downloads. install then
 * calls downloadAndInstall and pumps the main looper until the reply arrives. tearDown restores
 * the default factory, stops the server and withdraws the install permission.
 */
package com.elmelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The test plays the update server: an HTTPS server on 127.0.0.1 (its own certificate, which the
 * test makes the machine trust) serving APKs that aapt builds here (com.elmelix.app, versions 7 and
 * 1, unsigned, as no trusted key is at hand). Conscrypt is off: the JDK's TLS cannot start with it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DirectUpdateTest {
    private static final String UPDATE = "com.elmelix.app/direct_update";

    /**
     * Started at construction; JUnit creates a new instance for each test, so each test gets its
     * own app.
     */
    private final AppHarness app = AppHarness.start();
    /**
     * Saved before serveApk replaces the default factory, so that tearDown can put it back.
     */
    private final SSLSocketFactory defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory();
    private HttpsServer server;
    /**
     * Bytes of the version 1 APK; set by serveApk and served on /old.apk.
     */
    private byte[] oldBytes;

    @After
    public void tearDown() {
        // Robolectric keeps the install permission in a static field: withdraw it for later tests.
        shadowOf(app.activity.getPackageManager()).setCanRequestPackageInstalls(false);
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
        if (server != null) {
            server.stop(0);
        }
    }

    private static void run(String... command) throws Exception {
        // Fails the test if the tool exits with a nonzero code; inheritIO sends the tool's output
        // to the test log.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** Builds an APK of com.elmelix.app with the given version code and returns its file. */
    private static File buildApk(File dir, int versionCode) throws Exception {
        File manifest = new File(dir, "AndroidManifest.xml");
        // The manifest holds only the package name and version code, so the APK carries no code,
        // no resources and no signature.
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.elmelix.app\" android:versionCode=\"" + versionCode + "\"/>");
        File apk = new File(dir, "app-" + versionCode + ".apk");
        // -I links against the framework resources at that path, which must exist on the machine
        // running the tests.
        run("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath());
        return apk;
    }

    /**
     * Builds the APK (version 7) and serves it on /app.apk, and one of the installed version 1 on
     * /old.apk; /redirect sends the client to plain HTTP.
     */
    private byte[] serveApk(File dir) throws Exception {
        File apk = buildApk(dir, 7);
        byte[] bytes = Files.readAllBytes(apk.toPath());
        File oldApk = buildApk(dir, 1);
        oldBytes = Files.readAllBytes(oldApk.toPath());

        File keys = new File(dir, "server.p12");
        // The certificate lists the loopback IP as a subject alternative name, so hostname checks
        // pass for the URLs built by url(); it is valid for two days.
        run(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server", "-keyalg", "EC",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", "password");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, "password".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(store, "password".toCharArray());
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        // Loading with null starts an empty store, which then holds only the server's certificate.
        trusted.load(null, null);
        trusted.setCertificateEntry("server", store.getCertificate("server"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Connections that use the default factory now trust this server's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        // Port 0 lets the system choose a free loopback port, which url() reads back.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/app.apk", exchange -> {
            // The length is known in advance, so the body is sent with a fixed length, not
            // chunked.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.createContext("/old.apk", exchange -> {
            exchange.sendResponseHeaders(200, oldBytes.length);
            exchange.getResponseBody().write(oldBytes);
            exchange.close();
        });
        server.createContext("/redirect", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            // A 302 response with no body (-1) that points to plain HTTP on the same port, which
            // the client must refuse to follow.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();

        // Robolectric's package manager cannot read APK signatures (Android's native jar reader is
        // not emulated): it reports what it parses of the archive, no signer, for the saved file.
        PackageInfo parsed = app.activity.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        for (int version : new int[] {7, 8}) {
            File saved = new File(app.activity.getCacheDir(), "elmelix_updates/ELMELIX-TV-" + version + ".apk");
            shadowOf(app.activity.getPackageManager()).setPackageArchiveInfo(saved.getPath(), parsed);
        }
        File savedOld = new File(app.activity.getCacheDir(), "elmelix_updates/ELMELIX-TV-1.apk");
        // The saved version 1 file parses as the version 1 build, which sets up the not-newer
        // case.
        shadowOf(app.activity.getPackageManager()).setPackageArchiveInfo(savedOld.getPath(),
                app.activity.getPackageManager().getPackageArchiveInfo(oldApk.getPath(), 0));
        return bytes;
    }

    private String url(String path) {
        return "https://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private DartExecutor.Reply install(String url, String sha256, Object versionCode) throws Exception {
        // versionCode is passed exactly as given, as an int or a String, so the tests can cover
        // both argument types.
        DartExecutor.Reply reply = app.dart.invokeFromDart(UPDATE, "downloadAndInstall",
                Map.of("url", url, "sha256", sha256, "versionCode", versionCode));
        // Up to 3000 rounds of looper work plus 10 ms, about 30 s, for the download to answer.
        for (int i = 0; i < 3000 && !reply.isDone(); i++) {
            AppHarness.idle();
            Thread.sleep(10);
        }
        return reply;
    }

    @Test
    public void installedAppInfoReportsVersionAndInstallPermission() {
        Map info = (Map) app.call(UPDATE, "getInstalledAppInfo", null).value();
        // The harness app reports version 1 and name 1.0, which is why the version 1 APK counts as
        // not newer.
        assertEquals(1L, info.get("versionCode"));
        assertEquals("1.0", info.get("versionName"));
        assertEquals(Boolean.FALSE, info.get("canRequestPackageInstalls"));
        shadowOf(app.activity.getPackageManager()).setCanRequestPackageInstalls(true);
        info = (Map) app.call(UPDATE, "getInstalledAppInfo", null).value();
        assertEquals(Boolean.TRUE, info.get("canRequestPackageInstalls"));
    }

    @Test
    public void downloadedApkOfAnUntrustedSignerIsRefused() throws Exception {
        byte[] apk = serveApk(Files.createTempDirectory("update").toFile());
        // Lowercase hex of the served version 7 APK.
        String sha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk));
        // Without the install permission the settings screen opens and nothing is downloaded.
        assertEquals(Map.of("status", "permission_required"), install(url("/app.apk"), sha256, 7).value());
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app.activity).getNextStartedActivity().getAction());

        shadowOf(app.activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // An upper-case hash and the String "7" are accepted as well; the download and the hash
        // check pass, and the refusal comes from the signer check because the APK is unsigned.
        DartExecutor.Reply reply = install(url("/app.apk"), sha256.toUpperCase(), "7");
        assertEquals("direct_update_failed", reply.code());
        assertEquals("Downloaded update signature is not trusted.", reply.message());
    }

    @Test
    public void badArgumentsHashVersionAndPlainHttpHopAreRefused() throws Exception {
        byte[] apk = serveApk(Files.createTempDirectory("update").toFile());
        String sha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk));
        shadowOf(app.activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // A plain http URL, a short hash and version 0 are each refused as bad arguments.
        assertEquals("direct_update_bad_args", install(url("/app.apk").replace("https:", "http:"), sha256, 7).code());
        assertEquals("direct_update_bad_args", install(url("/app.apk"), "abc", 7).code());
        assertEquals("direct_update_bad_args", install(url("/app.apk"), sha256, 0).code());

        // Rotates the hex one place and appends a digit that differs from the dropped first one.
        // The result is valid hex of the same length, yet it can never equal the real hash,
        // because equality would need every digit to be the same and the appended digit breaks
        // that.
        String otherSha = sha256.substring(1) + (sha256.charAt(0) == '0' ? "1" : "0");
        assertEquals("Downloaded update failed SHA-256 verification.", install(url("/app.apk"), otherSha, 7).message());
        // A failed hash check leaves no saved file behind.
        assertFalse(new File(app.activity.getCacheDir(), "elmelix_updates/ELMELIX-TV-7.apk").exists());
        // Version 8 is requested, but the file saved under the name for 8 parses as version 7.
        assertEquals("Downloaded update version does not match policy.", install(url("/app.apk"), sha256, 8).message());
        // An APK of the installed version is no update.
        String oldSha = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(oldBytes));
        assertEquals("Downloaded update is not newer than this installation.", install(url("/old.apk"), oldSha, 1).message());
        // The HTTPS request is redirected to plain HTTP, and the failure message mentions HTTPS.
        DartExecutor.Reply redirected = install(url("/redirect"), sha256, 7);
        assertEquals("direct_update_failed", redirected.code());
        assertTrue(redirected.message(), redirected.message().contains("HTTPS"));
    }
}
