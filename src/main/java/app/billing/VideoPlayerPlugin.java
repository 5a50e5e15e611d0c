/*
 * Flutter plugin that creates, tracks and disposes video players, and follows the host Activity
 * for a direct video surface. createPlayer and createTexturePlayer turn CreationOptions into a
 * VideoSource through toVideoSource and createMediaSource. They then take the next id, open an
 * event channel named by that id, build the player and pass it to registerPlayer, which wires its
 * per-id channels and stores it in players. Both need pluginBindings, which exists only between
 * onAttachedToEngine and onDetachedFromEngine. The static activePlugin lets reattachVodSurface
 * reach the attached instance, and the activity callbacks detach and re-attach directSurface as
 * the Activity changes.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Surface;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import app.bridge.DispatchRunnable;
import app.bridge.TypedDelegate;
import app.iptv.player.DirectVideoSurface;
import app.iptv.player.LivePlaybackSession;
import app.iptv.player.LivePlayerView;
import app.iptv.player.PlatformVideoViewFactory;
import app.iptv.player.PlayerFactory;
import app.iptv.player.SurfaceBounds;
import app.iptv.player.VideoLayer;
import app.texture.TexturePlayer;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;
import device.ChipsetNames;
import events.EventQueue;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.TextureRegistry;
import libraryversion.TaggedDispatcher;
import io.flutter.embedding.engine.loader.FlutterLoader;
import androidx.media3.common.MediaItem;
import io.flutter.plugin.common.BinaryMessenger;
import androidx.media3.exoplayer.ExoPlayer;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class VideoPlayerPlugin implements FlutterPlugin, ActivityAware, AndroidVideoPlayerApi {

    /**
     * Set when this instance attaches to an engine, and cleared on detach only if it still points
     * here, so an older instance detaching does not clear a newer one.
     */
    public static volatile VideoPlayerPlugin activePlugin;

    /**
     * Maps player id to AbstractPlayerController. The same map is handed to VideoPlayerProvider on
     * engine attach, so platform views look up players in it.
     */
    public final LongSparseArray players = new LongSparseArray<>();
    /**
     * Counter shared by both create methods, so ids stay unique across regular and texture
     * players. It is never reset, even when all players are disposed.
     */
    public long nextPlayerId = 1L;
    public PluginBindings pluginBindings;
    public final DirectVideoSurface directSurface = new DirectVideoSurface();
    /**
     * Passed to every player that is created; setMixWithOthers changes its enabled flag.
     */
    public final BooleanParcelable options = new BooleanParcelable();

    public VideoPlayerPlugin() {
        // Generation -1 means no attach has been requested: onAttachedToActivity replays an attach
        // only when requestedGeneration is 0 or more.
        directSurface.activeGeneration = -1L;
        directSurface.requestedGeneration = -1L;
        directSurface.role = "unknown";
        directSurface.currentRole = "unknown";
    }

    /**
     * Does nothing unless the plugin is attached and the id maps to a live session flagged
     * handedOff. The session flag is cleared before the view is checked, so a released
     * view is not retried on the next call.
     */
    public static void reattachVodSurface(long playerId) {
        VideoPlayerPlugin plugin = activePlugin;
        if (plugin == null) return;
        // A missing id gives null, which fails the pattern test below, so unknown ids are ignored
        // in the same way as non-live players.
        AbstractPlayerController controller = (AbstractPlayerController) plugin.players.get(playerId);
        if (controller instanceof LivePlaybackSession session && session.handedOff) {
            session.handedOff = false;
            TypedDelegate handoff = session.viewHandle;
            if (handoff != null) {
                LivePlayerView view = (LivePlayerView) handoff.target;
                // Only a view that is still live and currently detached is re-attached. Its
                // detached flag is cleared first, then the layer is bound to the session's player,
                // and a runnable is queued for when the layer's surface is ready.
                if (!view.disposed && view.detached) {
                    view.detached = false;
                    VideoLayer.attach(view.activeLayer, view.playerController.player, 1.0F);
                    VideoLayer.runWhenSurfaceReady(view.activeLayer, new DispatchRunnable(1, view));
                    Log.d("IptvLivePlayerView", "[VOD_SURFACE_HANDOFF] event=reattached");
                }
            }
        }
    }

    /**
     * Trims and lower-cases the value, then treats null, empty, "0", "false" and "no" as false and
     * anything else as true; for example " Yes " and "off" both give true.
     */
    public static boolean parseBoolean(String value) {
        if (value == null) return false;
        String n = value.trim().toLowerCase(Locale.US);
        return !n.isEmpty() && !n.equals("0") && !n.equals("false") && !n.equals("no");
    }

    public final long createPlayer(CreationOptions creationOptions) {
        // The source is built before an id is taken, so a malformed asset: or rtsp: URI throws
        // without using up an id.
        VideoSource videoSource = toVideoSource(creationOptions);
        long id = nextPlayerId++;
        String idStr = Long.toString(id);
        Context ctx = pluginBindings.applicationContext;
        TaggedDispatcher eventChannel = TaggedDispatcher.createEventChannel(
                pluginBindings.binaryMessenger, idStr);
        VideoAsset asset = videoSource.asset;
        boolean deferPrepare = videoSource.deferPlatformPrepare;
        // Frame pacing needs both the header flag and MediaTek hardware; either one alone leaves
        // it off.
        boolean framePacing = videoSource.mediatekLiveFramePacing && isMediatekHardware();
        PlayerFactory playerFactory = new PlayerFactory(ctx, asset, 0);
        AbstractPlayerController player = new LivePlaybackSession(
                eventChannel, asset.createMediaItem(), options, deferPrepare, framePacing,
                playerFactory);
        // With a deferred prepare, a BUFFERING event is queued and flushed on the new channel
        // before the player is registered.
        if (deferPrepare) {
            EventQueue queue = (EventQueue) eventChannel.target;
            queue.pending.add(
                    new PlaybackStateEvent(PlaybackState.BUFFERING));
            queue.flush();
            Log.d("IptvLivePlayerView", "[LIVE_SURFACE_BOOTSTRAP] queued buffering event before deferred prepare");
        }
        registerPlayer(player, id);
        return id;
    }

    private static boolean isMediatekHardware() {
        // True if ChipsetNames recognises either the hardware name or the board name.
        return ChipsetNames.isMediatek(Build.HARDWARE) || ChipsetNames.isMediatek(Build.BOARD);
    }

    public static VideoSource toVideoSource(CreationOptions creationOptions) {
        String uri = creationOptions.uri;
        FormatHint formatHint = creationOptions.formatHint;
        Map httpHeaders = creationOptions.httpHeaders;
        String userAgent = creationOptions.userAgent;
        // The source type starts at 1 and is replaced only for format hints with ordinal 0, 1 or
        // 2, which give 3, 4 and 2. A null hint or any other ordinal keeps 1.
        int sourceType = 1;
        if (formatHint != null) {
            switch (formatHint.ordinal()) {
                case 0:
                    sourceType = 3;
                    break;
                case 1:
                    sourceType = 4;
                    break;
                case 2:
                    sourceType = 2;
                    break;
            }
        }
        return createMediaSource(uri, sourceType, httpHeaders, userAgent);
    }

    public static VideoSource createMediaSource(String uri, int type,
                                                Map<String, String> httpHeaders, String userAgent) {
        // Asset and RTSP URIs ignore the type, headers and user agent, and never defer or pace
        // frames. A prefix of the wrong form throws, for example "asset:/a.mp4" or "rtsp:host".
        if (uri.startsWith("asset:")) {
            if (!uri.startsWith("asset:///")) {
                throw new IllegalArgumentException(
                        "assetUrl must start with 'asset:///'");
            }
            DirectSource asset = new DirectSource(uri, 0);
            return new VideoSource(asset, false, false);
        }
        if (uri.startsWith("rtsp:")) {
            if (!uri.startsWith("rtsp://")) {
                throw new IllegalArgumentException(
                        "rtspUrl must start with 'rtsp://'");
            }
            DirectSource asset = new DirectSource(uri, 1);
            return new VideoSource(asset, false, false);
        }

        boolean deferPlatformPrepare = false;
        boolean mediatekLiveFramePacing = false;
        String streamMime = null;
        Map<String, String> resolvedHeaders = new LinkedHashMap<>();
        // The three x-iptv- control headers are matched without regard to case, read as flags or a
        // MIME type, and not forwarded. If one appears twice, the later entry in iteration order
        // wins. All other headers keep their original name.
        for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            String normalized = name.toLowerCase(Locale.US);
            if ("x-iptv-defer-platform-prepare".equals(normalized)) {
                deferPlatformPrepare = parseBoolean(value);
            } else if ("x-iptv-mediatek-live-frame-pacing".equals(normalized)) {
                mediatekLiveFramePacing = parseBoolean(value);
            } else if ("x-iptv-stream-mime".equals(normalized)) {
                // A blank MIME value becomes null; any other value is trimmed, so " video/mp2t "
                // gives "video/mp2t".
                streamMime = value == null || value.trim().isEmpty()
                        ? null
                        : value.trim();
            } else {
                resolvedHeaders.put(name, value);
            }
        }

        // Forwarded headers are copied into a HashMap, so the order kept in resolvedHeaders is not
        // passed on.
        HttpSource asset = new HttpSource(uri, type,
                new HashMap<>(resolvedHeaders), streamMime, userAgent);
        return new VideoSource(asset, deferPlatformPrepare, mediatekLiveFramePacing);
    }

    public final TexturePlayerIds createTexturePlayer(CreationOptions creationOptions) {
        VideoSource videoSource = toVideoSource(creationOptions);
        long id = nextPlayerId++;
        String idStr = Long.toString(id);
        io.flutter.embedding.engine.renderer.FlutterRenderer renderer =
                (io.flutter.embedding.engine.renderer.FlutterRenderer) pluginBindings.textureRegistry;
        // The texture registry must be a FlutterRenderer or the cast throws. The producer is
        // created with the resetInBackground lifecycle.
        TextureRegistry.SurfaceProducer surfaceProducer = renderer.createSurfaceProducer(TextureRegistry.SurfaceLifecycle.resetInBackground);
        Context ctx = pluginBindings.applicationContext;
        TaggedDispatcher eventChannel = TaggedDispatcher.createEventChannel(
                pluginBindings.binaryMessenger, idStr);
        VideoAsset asset = videoSource.asset;
        MediaItem mediaItem = asset.createMediaItem();
        PlayerFactory playerFactory = new PlayerFactory(ctx, asset, 1);
        TexturePlayer player = new TexturePlayer(
                eventChannel, mediaItem, options,
                surfaceProducer, playerFactory, false);
        // surfacePending is true while the player is installed as the producer's callback and
        // handed the current surface. Afterwards it stays true only if getSurface returned null.
        player.surfacePending = true;
        surfaceProducer.setCallback(player);
        Surface surface = surfaceProducer.getSurface();
        ((ExoPlayer) player.player).setVideoSurface(surface);
        player.surfacePending = surface == null;
        registerPlayer(player, id);
        // Returns both the player id and the surface producer's own id, which come from separate
        // sources.
        return new TexturePlayerIds(id, surfaceProducer.id());
    }

    public final void disposePlayer(long textureId) {
        AbstractPlayerController player = (AbstractPlayerController) players.get(textureId);
        // An unknown id throws, and when there are no players at all the message says so; for
        // example, id 7 gives "No player found with playerId <7> and no active players created by
        // the plugin."
        if (player == null) {
            String message = "No player found with playerId <" + textureId + ">";
            if (players.size() == 0) {
                message += " and no active players created by the plugin.";
            }
            throw new IllegalStateException(message);
        }
        // The direct-surface generation for this id is released before the player is disposed and
        // removed from the map.
        directSurface.releaseGeneration(textureId, "player-api-dispose");
        player.dispose();
        players.remove(textureId);
    }

    public final void disposeAllPlayers() {
        // Entries are disposed by index and the map is cleared once afterwards, so no entry is
        // removed while the indexes are being walked.
        for (int i = 0; i < players.size(); i++) {
            long textureId = players.keyAt(i);
            directSurface.releaseGeneration(textureId, "plugin-dispose-all");
            ((AbstractPlayerController) players.valueAt(i)).dispose();
        }
        players.clear();
    }

    /**
     * Dart calls this when it starts (again, after a hot restart): players left from before are
     * disposed.
     */
    public final void initialize() {
        disposeAllPlayers();
    }

    /**
     * Applies to players created afterwards.
     */
    public final void setMixWithOthers(boolean mixWithOthers) {
        options.enabled = mixWithOthers;
    }

    /**
     * No package gives "<assetsDir>/<asset>". Package "foo" with asset "a.mp4" gives
     * "<assetsDir>/packages/foo/a.mp4".
     */
    public final String getLookupKeyForAsset(String asset, String packageName) {
        if (packageName == null) {
            FlutterLoader loader = pluginBindings.assetLookup.loader;
            return loader.flutterApplicationInfo.flutterAssetsDir
                    + File.separator
                    + asset;
        }
        FlutterLoader loader = pluginBindings.packageAssetLookup.loader;
        return loader.flutterApplicationInfo.flutterAssetsDir
                + File.separator
                + "packages"
                + File.separator
                + packageName
                + File.separator
                + asset;
    }

    public static String requireString(MethodCall call, String key) {
        // A non-String argument makes the cast throw ClassCastException. A blank string is
        // rejected, but a valid value is returned untrimmed.
        String value = (String) call.argument(key);
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("Missing required argument: " + key);
        }
        return value;
    }

    public static double requireDouble(MethodCall call, String key) {
        Object value = call.argument(key);
        // Any Number is accepted, including Integer and Long as well as Double; NaN and infinities
        // are rejected after conversion.
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("Missing or invalid numeric argument: " + key);
        }
        double decoded = ((Number) value).doubleValue();
        if (!Double.isFinite(decoded)) {
            throw new IllegalArgumentException("Numeric argument must be finite: " + key);
        }
        return decoded;
    }

    public static long requireLong(MethodCall call, String key) {
        Object value = call.argument(key);
        // There is no finiteness check here: a Double is truncated toward zero, so 3.9 gives 3.
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("Missing or invalid numeric argument: " + key);
        }
        return ((Number) value).longValue();
    }

    public static int requirePhysicalPixels(
            MethodCall call,
            String key,
            double devicePixelRatio
    ) {
        double logicalPixels = requireDouble(call, key);
        // Rounds logical pixels times the ratio to the nearest whole number; for example, 10.3 at
        // ratio 1.5 is 15.45 and gives 15. Results outside the int range throw rather than wrap.
        long physicalPixels = Math.round(logicalPixels * devicePixelRatio);
        if (physicalPixels < Integer.MIN_VALUE || physicalPixels > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(
                    "Physical-pixel argument is out of range: " + key
            );
        }
        return (int) physicalPixels;
    }

    public static LinkedHashMap<String, String> getHttpHeaders(MethodCall call) {
        Object headers = call.argument("httpHeaders");
        // A missing argument gives an empty map. Any non-String key or value, null included,
        // throws. Entries keep the argument map's iteration order.
        if (headers == null) return new LinkedHashMap<>();
        if (!(headers instanceof Map)) {
            throw new IllegalArgumentException(
                    "Argument 'httpHeaders' must be a map");
        }
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        Map<?, ?> raw = (Map<?, ?>) headers;
        for (Map.Entry<?, ?> entry : raw.entrySet()) {
            Object k = entry.getKey();
            Object v = entry.getValue();
            if (!(k instanceof String) || !(v instanceof String)) {
                throw new IllegalArgumentException(
                        "Argument 'httpHeaders' must contain only string keys and values");
            }
            result.put((String) k, (String) v);
        }
        return result;
    }

    public final void registerPlayer(AbstractPlayerController player, long textureId) {
        BinaryMessenger eventBinaryMessenger = pluginBindings.binaryMessenger;
        String playerIdStr = Long.toString(textureId);
        // The per-id instance API and method channel are set up before the player is stored, and
        // both use the id as their name suffix. The registration record keeps them on the player.
        VideoPlayerInstanceApiSetup.setUp(eventBinaryMessenger, player, playerIdStr);
        MethodChannel playerMethodChannel = new MethodChannel(eventBinaryMessenger,
                "com.elmelix.app/video_player_android/reuse/" + playerIdStr);
        playerMethodChannel.setMethodCallHandler(new PlayerMethodHandler(this, textureId, player));
        player.registration =
                new PlayerRegistration(this, textureId, eventBinaryMessenger, playerIdStr, playerMethodChannel);
        players.put(textureId, player);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // Published before anything else is set up, so reattachVodSurface can reach this instance
        // from this point on.
        activePlugin = this;
        io.flutter.FlutterInjector injector = io.flutter.FlutterInjector.instance();
        Context ctx = binding.applicationContext;
        BinaryMessenger msg = binding.binaryMessenger;
        FlutterLoader flutterLoader = injector.flutterLoader();
        AssetKeyLookup assetLookup = new AssetKeyLookup(flutterLoader);
        // Both lookups wrap the same FlutterLoader, so plain and package asset keys resolve
        // against one assets directory.
        AssetKeyLookup packageAssetLookup = new AssetKeyLookup(flutterLoader);
        TextureRegistry textureRegistry =
                binding.textureRegistry;
        pluginBindings = new PluginBindings(ctx, msg, assetLookup,
                packageAssetLookup, textureRegistry);
        AndroidVideoPlayerApiSetup.setUp(msg, this);
        PlatformViewRegistry platformViewRegistry =
                binding.platformViewRegistry;
        VideoPlayerProvider playerProvider = new VideoPlayerProvider(0, players);
        PlatformVideoViewFactory viewFactory = new PlatformVideoViewFactory(playerProvider);
        HashMap views = (HashMap) platformViewRegistry.viewFactories;
        // The view factory is added only if none is registered under this name, so an existing
        // factory is kept.
        if (!views.containsKey("plugins.flutter.dev/video_player_android")) {
            views.put("plugins.flutter.dev/video_player_android", viewFactory);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        if (activePlugin == this) activePlugin = null;
        // Without bindings, this logs, still detaches the direct surface, and then throws on the
        // check below.
        if (pluginBindings == null) {
            Log.wtf("VideoPlayerPlugin", "Detached from the engine before registering to it.");
        }
        directSurface.detach("activity-detached");
        directSurface.activity = null;
        // throws if the plugin was never attached to an engine
        pluginBindings.getClass();
        BinaryMessenger msg = binding.binaryMessenger;
        // The host API handler is removed before the bindings are dropped and all players are
        // disposed.
        AndroidVideoPlayerApiSetup.setUp(msg, null);
        pluginBindings = null;
        disposeAllPlayers();
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        Activity activity = binding.getActivity();
        // A repeat call for the same Activity does nothing. Otherwise the surface leaves the old
        // Activity. If a target, bounds and a generation of 0 or more are recorded, it is then
        // attached to the new Activity with its stored role.
        if (directSurface.activity != activity) {
            directSurface.detach("activity-replaced");
            directSurface.activity = activity;
            LivePlaybackSession target = directSurface.target;
            SurfaceBounds bounds = directSurface.requestedBounds;
            if (target != null && bounds != null) {
                long generation = directSurface.requestedGeneration;
                if (generation >= 0L) {
                    directSurface.attach(
                            generation, target, bounds, directSurface.role);
                }
            }
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Clearing activity here means the following reattach always sees a different Activity and
        // goes through the replay in onAttachedToActivity.
        directSurface.detach("activity-detached");
        directSurface.activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // Performs the same steps as a detach for a configuration change.
        directSurface.detach("activity-detached");
        directSurface.activity = null;
    }
}
