/*
 * The mode is fixed by the constructor. In mode 0 the outcome is posted to the Flutter Result
 * through the updater's handler. In mode 1 the task checks whether a pending Cast join still
 * applies. The fields are untyped shared storage that each mode casts back: in mode 1, version
 * holds the join generation, payload the cast item, callback the CastSession and downloadUrl the
 * reason used in the log line.
 */
package app.playback2;

import android.os.Handler;
import android.util.Log;

import app.billing.DispatchTask;
import app.player.DispatchRunnable;
import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.MethodChannel.Result;
import java.io.File;
import java.net.URL;
import com.google.android.gms.cast.framework.CastSession;

// Either runs a direct APK update (cache wipe, download, verify, post result)
// or completes a pending Cast join.
public final class UpdateOrJoinTask implements Runnable {
    public final Object target;
    public final long version;
    public final String downloadUrl;
    public final Object payload;
    public final Object callback;
    public final int mode;

    /** Cast existing-state join post. */
    public UpdateOrJoinTask(long commandVersion, MainActivity activity, MobileCastSource targetItem, CastSession stateCallback, String reason) {
        this.mode = 1;
        this.version = commandVersion;
        this.target = activity;
        this.payload = targetItem;
        this.callback = stateCallback;
        this.downloadUrl = reason;
    }

    /** Direct APK update posted from the download executor. */
    public UpdateOrJoinTask(AppUpdater updater, long version, String downloadUrl, String expectedSha256, Result result) {
        this.mode = 0;
        this.target = updater;
        this.version = version;
        this.downloadUrl = downloadUrl;
        this.payload = expectedSha256;
        this.callback = result;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AppUpdater updater = (AppUpdater) target;
                long version = this.version;
                String downloadUrl = this.downloadUrl;
                String expectedSha256 = (String) payload;
                Result result = (Result) callback;
                Handler handler = updater.handler;
                try {
                    File cacheDir = new File(updater.activity.getCacheDir(), "elmelix_updates");
                    // exists() is checked first because mkdirs returns false for a directory that
                    // already exists.
                    if (cacheDir.exists() || cacheDir.mkdirs()) {
                        File[] files = cacheDir.listFiles();
                        // listFiles returns null on an I/O error or when the path is not a
                        // directory. In that case the cleanup is skipped and the download still
                        // goes ahead.
                        if (files != null) {
                            for (File f : files) {
                                File file2 = f;
                                if (file2.isFile()) {
                                    String name = file2.getName();
                                    R4.h_2.d(name, "getName(...)");
                                    // Only files ending in ".apk" are deleted; other files and
                                    // subdirectories are left in place.
                                    if (name.endsWith(".apk")) {
                                        file2.delete();
                                    }
                                }
                            }
                        }
                        // For version 42 the file is ELMELIX-TV-42.apk.
                        File apkFile = new File(cacheDir, "ELMELIX-TV-" + version + ".apk");
                        // The download comes first and verification second. A throw from either
                        // skips the success post and goes to the catch.
                        AppUpdater.downloadApk(new URL(downloadUrl), apkFile, expectedSha256);
                        updater.verifyApk(apkFile, version);
                        handler.post(new DispatchTask(updater, apkFile, result, 8));
                        return;
                    }
                    // This is thrown inside the try, so failing to create the cache directory is
                    // logged and reported like any other failure.
                    throw new IllegalStateException("Unable to create update cache.");
                } catch (Throwable th) {
                    Log.e("IPTV_DIRECT_UPDATE", "Direct APK update failed", th);
                    handler.post(new DispatchRunnable(result, 15, th));
                    return;
                }
            }
            default: {
                MainActivity activity = (MainActivity) target;
                MobileCastSource targetItem = (MobileCastSource) payload;
                CastSession callback = (CastSession) this.callback;
                // The task acts only when all of these hold: the generation still equals
                // receiverJoinGeneration, probing is on, the pending item is the same object, the
                // session is connected, and joinExistingPlayback returns false. Because &&
                // short-circuits, joinExistingPlayback is called only when the earlier checks
                // pass.
                if (version == activity.receiverJoinGeneration && activity.probeExistingReceiver && activity.pendingCastItem == targetItem && callback.isConnected() && !activity.joinExistingPlayback(callback)) {
                    // Clearing the probe flag before publishStateOnUi means a second run of this
                    // task with the same generation fails the check above and does nothing.
                    activity.probeExistingReceiver = false;
                    activity.pendingCastItem = null;
                    Log.d("TV_CAST_ANDROID", "join existing state unresolved; attached without media load reason=" + downloadUrl);
                    activity.publishStateOnUi();
                    return;
                }
                return;
            }
        }
    }
}
