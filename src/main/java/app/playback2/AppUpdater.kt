/*
 * Serves a Flutter method channel that reports the installed app version and starts a direct APK
 * update. For "downloadAndInstall", onMethodCall first validates the URL, SHA-256 and version
 * code. If the install permission is missing, it sends the user to the system settings screen.
 * Otherwise it hands the request and its Result to an UpdateOrJoinTask on a new thread.
 * downloadApk fetches the archive over HTTPS hop by hop, caps its size and checks its digest.
 * verifyApk checks the archive's package name, version and signer fingerprints against the
 * installed app and an allowlist.
 */
package app.playback2

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import com.elmelix.app.MainActivity
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern

/**
 * Answers "getInstalledAppInfo" and "downloadAndInstall"; any other method name goes to
 * result.notImplemented().
 */
class AppUpdater(activity: MainActivity, messenger: BinaryMessenger) : MethodCallHandler {
    @JvmField val activity: Activity = activity
    val channel = MethodChannel(messenger, "com.elmelix.app/direct_update")
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, unlike the
     * worker thread started in onMethodCall.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Builds the map returned to Flutter for "getInstalledAppInfo" and is also reused by
     * verifyApk; a null versionName is reported as an empty string.
     */
    fun getInstalledVersionInfo(): HashMap<String, Any?> {
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        // longVersionCode exists only from API 28; older releases expose only the int versionCode,
        // which is widened to Long.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }
        // Before Android O there is no per-app install-unknown-apps permission, so the value is
        // simply true there.
        val canInstall = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.packageManager.canRequestPackageInstalls()
        return hashMapOf(
            "versionCode" to versionCode,
            "versionName" to (packageInfo.versionName ?: ""),
            "canRequestPackageInstalls" to canInstall
        )
    }

    /**
     * Throws SecurityException at the first failed check. It returns normally only for a
     * com.elmelix.app archive whose version equals expectedVersionCode and is above the installed
     * one, and whose signers match the installed set exactly and are all allowlisted.
     */
    fun verifyApk(archive: File, expectedVersionCode: Long) {
        // This first archive read only needs the package name and version; signatures are read
        // again further down.
        @Suppress("DEPRECATION")
        val pmFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            PackageManager.GET_SIGNATURES
        }
        // A null result means PackageManager could not parse the file as a package.
        val archiveInfo = activity.packageManager.getPackageArchiveInfo(
            archive.absolutePath,
            pmFlags
        ) ?: throw SecurityException("Downloaded update is not a valid Android package.")
        
        if (archiveInfo.packageName != "com.elmelix.app") {
            throw SecurityException("Downloaded update belongs to another application.")
        }
        
        val archiveVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            archiveInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            archiveInfo.versionCode.toLong()
        }
        
        // Exact match is required: with expected 42, an archive at 43 is refused even though it is
        // newer.
        if (archiveVersionCode != expectedVersionCode) {
            throw SecurityException("Downloaded update version does not match policy.")
        }
        
        // If the installed code is missing or not a Number it falls back to 0, so any positive
        // archive version passes this step.
        val installedVersionCode = (getInstalledVersionInfo()["versionCode"] as? Number)?.toLong() ?: 0L
        if (archiveVersionCode <= installedVersionCode) {
            throw SecurityException("Downloaded update is not newer than this installation.")
        }
        
        // Fingerprints go into a set, so the comparison below ignores signer order and duplicates.
        val installedSigners = AppSignatures.getSigners(activity)
        val installedHashes = installedSigners.map { AppSignatures.sha256Fingerprint(it) }.toHashSet()
        
        // From API 33 the PackageInfoFlags overload is used. Any exception while reading signers
        // yields an empty list, which the check below then rejects.
        val archiveSigners = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signedInfo = if (Build.VERSION.SDK_INT >= 33) {
                    activity.packageManager.getPackageArchiveInfo(
                        archive.absolutePath,
                        PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
                    )
                } else {
                    @Suppress("DEPRECATION")
                    activity.packageManager.getPackageArchiveInfo(
                        archive.absolutePath,
                        PackageManager.GET_SIGNING_CERTIFICATES
                    )
                }
                // A null signingInfo or signer array also becomes an empty list rather than an
                // error.
                signedInfo?.signingInfo?.apkContentsSigners?.toList() ?: emptyList()
            } else {
                @Suppress("DEPRECATION")
                activity.packageManager.getPackageArchiveInfo(
                    archive.absolutePath,
                    PackageManager.GET_SIGNATURES
                )?.signatures?.toList() ?: emptyList()
            }
        } catch (e: Throwable) {
            emptyList()
        }
        
        // The archive must carry exactly the installed signers, each of them on the allowlist
        val archiveHashes = archiveSigners.map { AppSignatures.sha256Fingerprint(it) }.toHashSet()
        // Empty sets are refused explicitly, so two failed signer reads cannot pass as an equal
        // match.
        if (installedHashes.isEmpty() || archiveHashes.isEmpty() || archiveHashes != installedHashes) {
            throw SecurityException("Downloaded update signature is not trusted.")
        }
        // Even an exact match with the installed signers fails if any fingerprint is missing from
        // the allowlist.
        if (archiveHashes.any { it !in AppSignatures.getAllowedSigningHashes() }) {
            throw SecurityException("Downloaded update signature is not trusted.")
        }
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // A null method name falls through to result.notImplemented().
        when (call.method as String?) {
            "getInstalledAppInfo" -> {
                result.success(getInstalledVersionInfo())
            }
            "downloadAndInstall" -> {
                // Non-map arguments make args null, so every field falls to its default and the
                // request fails validation below.
                val args = call.arguments as? Map<*, *>
                val url = args?.get("url")?.toString()?.trim() ?: ""
                val sha256 = args?.get("sha256")?.toString()?.trim()?.lowercase(Locale.US) ?: ""
                // The value goes through toString first, so both 42 and "42" parse; "4.2" or a
                // missing key become 0 and are refused.
                val versionCode = args?.get("versionCode")?.toString()?.toLongOrNull() ?: 0L
                // The digest is lowercased before matching, so an upper-case 64-digit hex string
                // is accepted; any other length or character is not.
                if (!url.startsWith("https://") ||
                    !Pattern.compile("[0-9a-f]{64}").matcher(sha256).matches() ||
                    versionCode <= 0L
                ) {
                    result.error("direct_update_bad_args", "Direct update metadata is invalid.", null)
                    return
                }
                // When installs are not yet allowed, nothing is downloaded; Flutter gets
                // "permission_required" and must call again after the user grants it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !activity.packageManager.canRequestPackageInstalls()
                ) {
                    try {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:${activity.packageName}")
                        )
                        activity.startActivity(intent)
                        result.success(hashMapOf("status" to "permission_required"))
                    } catch (error: Throwable) {
                        // Reached, for example, when no activity can handle the settings intent.
                        result.error(
                            "direct_update_permission_unavailable",
                            "Android could not open the install permission screen.",
                            null
                        )
                    }
                    return
                }
                
                // The Result goes to the task, so this method returns without replying on this
                // path.
                Thread(UpdateOrJoinTask(this, versionCode, url, sha256, result)).start()
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        /**
         * Only these statuses are followed as redirects; a 304 or any other 3xx counts as a
         * failure below.
         */
        val REDIRECT_CODES = setOf(301, 302, 303, 307, 308)

        /**
         * Returns normally only once the whole body is written to destination and its SHA-256
         * matches; any other outcome throws.
         */
        @JvmStatic fun downloadApk(initialUrl: URL, destination: File, expectedSha256: String) {
            var currentUrl = initialUrl
            var redirectCount = 0
            // Redirects are followed by hand so that every hop is held to HTTPS
            while (redirectCount < 4) {
                if (currentUrl.protocol.lowercase(Locale.US) != "https") {
                    throw SecurityException("Update download must use HTTPS.")
                }
                val connection = currentUrl.openConnection() as HttpURLConnection
                // Automatic redirects are turned off so that 3xx responses reach the loop and each
                // new URL gets the HTTPS check.
                connection.instanceFollowRedirects = false
                connection.connectTimeout = 15000
                connection.readTimeout = 45000
                connection.setRequestProperty("Accept", "application/vnd.android.package-archive")
                connection.connect()
                val responseCode = connection.responseCode
                if (responseCode in REDIRECT_CODES) {
                    val location = connection.getHeaderField("Location")?.trim() ?: ""
                    connection.disconnect()
                    // This allows at most three redirects: A→B→C→D is followed, but a redirect
                    // returned by D, when redirectCount is already 3, throws.
                    if (location.isEmpty() || redirectCount >= 3) {
                        throw IllegalStateException("Update download redirect is invalid.")
                    }
                    // The Location is resolved against the current URL, so a relative path such as
                    // "/files/app.apk" stays on the same host.
                    val resolvedUrl = URL(currentUrl, location)
                    currentUrl = resolvedUrl
                    redirectCount++
                    continue
                }
                if (responseCode !in 200..299) {
                    connection.disconnect()
                    throw IllegalStateException("Update download failed with HTTP $responseCode.")
                }
                val digest = MessageDigest.getInstance("SHA-256")
                var totalBytes = 0L
                var bytesRead = 0
                val buffer = ByteArray(8192)
                try {
                    // Both streams are closed by use even when the size check throws, and the
                    // finally block disconnects in every case.
                    connection.inputStream.use { input ->
                        destination.outputStream().use { output ->
                            while (true) {
                                bytesRead = input.read(buffer)
                                if (bytesRead < 0) break
                                // A zero-length read adds nothing to the digest or the file, so it
                                // is skipped.
                                if (bytesRead == 0) continue
                                
                                totalBytes += bytesRead
                                // The limit is checked before the chunk is hashed or written, so
                                // the chunk that crosses it never reaches the file.
                                if (totalBytes > 262144000L) {
                                    throw IllegalStateException("Update APK exceeds the size limit.")
                                }
                                digest.update(buffer, 0, bytesRead)
                                output.write(buffer, 0, bytesRead)
                            }
                            // The data is synced to disk before the digest is compared, so a file
                            // that passes is fully on disk.
                            output.fd.sync()
                        }
                    }
                } finally {
                    connection.disconnect()
                }
                
                // Each byte becomes two lowercase hex digits, giving the 64-character form that
                // onMethodCall validates.
                val actualSha256 = digest.digest().joinToString("") { "%02x".format(it) }
                if (!actualSha256.equals(expectedSha256, ignoreCase = true)) {
                    // A file with the wrong digest is deleted before the exception is thrown.
                    destination.delete()
                    throw SecurityException("Downloaded update failed SHA-256 verification.")
                }
                return
            }
            throw IllegalStateException("Update download exceeded the redirect limit.")
        }
    }
}
