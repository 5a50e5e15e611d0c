// Stand-in for media3 ExoPlayerImpl: the one player class, made by ExoPlayer.Builder.build(). It decodes
// nothing but keeps real state. prepare() opens the source (rtsp, or through its data source
// factory) on a loader thread and goes BUFFERING then READY, reading duration and tracks from the
// media (HLS, DASH and SmoothStreaming manifests, MP4 headers), or fails with an
// ExoPlaybackException when the source can't be read. The video format and size are those of the
// selected video track. The position advances on SystemClock while playing; all calls and events
// run on the application Looper. fail(error) is the stand-in's hook for a playback error.
package androidx.media3.exoplayer;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.common.AudioAttributes;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.media3.common.Timeline;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import media.TrackGroupInfo;
import media.TrackGroupSpec;
import androidx.media3.common.Tracks;

public class ExoPlayerImpl implements ExoPlayer {
    public static final long TIME_UNSET = -9223372036854775807L;

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final selection.PluginHost trackSelector;
    private PlaybackException playerError;
    private common.Format videoFormat;
    private VideoSize videoSize = VideoSize.UNKNOWN;

    final Context context;
    final Handler handler;
    final DefaultLoadControl loadControl;
    final MediaSource.Factory mediaSourceFactory;
    private final ArrayDeque<Consumer<Listener>> events = new ArrayDeque<>();
    private boolean flushing;
    private final List<MediaSource> sources = new ArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    private boolean released;
    private int loadGeneration;
    private long positionMs;
    private long realtimeBaseMs = SystemClock.elapsedRealtime();
    private long durationMs = TIME_UNSET;
    private boolean loaded;
    private boolean live;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private SeekParameters seekParameters = SeekParameters.DEFAULT;
    private AudioAttributes audioAttributes;
    private Object surface;
    private boolean firstFrameRendered;
    private List<TrackGroupSpec> trackGroups = Collections.emptyList();
    private List<int[]> trackSupport = Collections.emptyList();
    private Tracks tracks = Tracks.EMPTY;
    private DefaultTrackSelector.Parameters ownParameters;
    private final Runnable endCheck = this::checkEnd;

    ExoPlayerImpl(Builder builder) {
        // No check reads the flag before it is set, whereas media3's build() throws
        // IllegalStateException on a second call.
        builder.buildCalled = true;
        context = builder.context;
        Looper looper = builder.looper != null ? builder.looper : Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        Object selector = builder.trackSelectorSupplier != null ? builder.trackSelectorSupplier.get() : null;
        trackSelector = selector instanceof selection.PluginHost ? (selection.PluginHost) selector : new DefaultTrackSelector(context);
        if (trackSelector instanceof DefaultTrackSelector) {
            ((DefaultTrackSelector) trackSelector).init(this::onTrackSelectionsInvalidated);
        }
        Object control = builder.loadControlSupplier != null ? builder.loadControlSupplier.get() : null;
        // A supplier giving anything but a DefaultLoadControl leaves this null, and this class
        // never reads it for buffering, whereas media3 uses whatever LoadControl the Builder
        // supplies, a DefaultLoadControl by default.
        loadControl = control instanceof DefaultLoadControl ? (DefaultLoadControl) control : null;
        Object factory = builder.mediaSourceFactorySupplier != null ? builder.mediaSourceFactorySupplier.get() : null;
        mediaSourceFactory = factory instanceof MediaSource.Factory ? (MediaSource.Factory) factory : new DefaultMediaSourceFactory(null);
    }

    // ---- listeners and events

    private void send(Consumer<Listener> event) {
        events.add(event);
        if (flushing) {
            return;
        }
        flushing = true;
        try {
            Consumer<Listener> e;
            while ((e = events.poll()) != null) {
                for (Listener l : listeners) {
                    e.accept(l);
                }
            }
        } finally {
            flushing = false;
        }
    }

    @Override
    public void addListener(Listener listener) {
        if (!released) listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    // ---- state helpers

    private boolean advancing() {
        return playbackState == STATE_READY && playWhenReady;
    }

    private long positionNow() {
        long p = positionMs;
        if (advancing()) {
            p += (long) ((SystemClock.elapsedRealtime() - realtimeBaseMs) * playbackParameters.speed);
            if (durationMs != TIME_UNSET) {
                p = Math.min(p, durationMs);
            }
        }
        return p;
    }

    private void syncPosition() {
        positionMs = positionNow();
        realtimeBaseMs = SystemClock.elapsedRealtime();
    }

    /** Applies a state / playWhenReady change and tells the listeners what changed. */
    private void update(int newState, boolean newPlayWhenReady, int playWhenReadyReason) {
        syncPosition();
        boolean wasPlaying = isPlaying();
        int oldState = playbackState;
        boolean oldPlayWhenReady = playWhenReady;
        playbackState = newState;
        playWhenReady = newPlayWhenReady;
        boolean nowLoading = newState == STATE_BUFFERING;
        if (nowLoading != loading) {
            loading = nowLoading;
            send(l -> l.onIsLoadingChanged(nowLoading));
        }
        if (oldState != newState) {
            send(l -> l.onPlaybackStateChanged(newState));
        }
        if (oldPlayWhenReady != newPlayWhenReady) {
            send(l -> l.onPlayWhenReadyChanged(newPlayWhenReady, playWhenReadyReason));
        }
        boolean playing = isPlaying();
        if (wasPlaying != playing) {
            send(l -> l.onIsPlayingChanged(playing));
        }
        scheduleEnd();
        maybeRenderFirstFrame();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (advancing() && durationMs != TIME_UNSET) {
            long remaining = (long) Math.ceil((durationMs - positionNow()) / (double) playbackParameters.speed);
            handler.postDelayed(endCheck, Math.max(0L, remaining));
        }
    }

    private void checkEnd() {
        if (!advancing() || durationMs == TIME_UNSET) {
            return;
        }
        if (positionNow() < durationMs) {
            scheduleEnd();
            return;
        }
        if (repeatMode != REPEAT_MODE_OFF) {
            media.PlayerPosition from = positionInfo(durationMs);
            positionMs = 0L;
            realtimeBaseMs = SystemClock.elapsedRealtime();
            media.PlayerPosition to = positionInfo(0L);
            MediaItem item = getCurrentMediaItem();
            send(l -> l.onPositionDiscontinuity(from, to, DISCONTINUITY_REASON_AUTO_TRANSITION));
            send(l -> l.onMediaItemTransition(item, MEDIA_ITEM_TRANSITION_REASON_REPEAT));
            scheduleEnd();
        } else {
            update(STATE_ENDED, playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        }
    }

    private media.PlayerPosition positionInfo(long position) {
        return new media.PlayerPosition(getCurrentMediaItem(), 0, position);
    }

    private void maybeRenderFirstFrame() {
        if (playbackState == STATE_READY && surface != null && videoFormat != null && !firstFrameRendered) {
            firstFrameRendered = true;
            send(Listener::onRenderedFirstFrame);
        }
    }

    // ---- media items

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        setMediaSources(Collections.singletonList(mediaSourceFactory.createMediaSource(mediaItem)), true);
    }

    @Override
    public void setMediaSources(List mediaSources, boolean resetPosition) {
        setMediaSources(mediaSources, 0, resetPosition ? 0L : positionNow());
    }

    @Override
    public void setMediaSources(List mediaSources, int startIndex, long startPositionMs) {
        if (released) return;
        MediaItem oldItem = getCurrentMediaItem();
        sources.clear();
        for (Object o : mediaSources) {
            sources.add(o instanceof MediaSource ? (MediaSource) o : mediaSourceFactory.createMediaSource((MediaItem) o));
        }
        positionMs = startPositionMs == TIME_UNSET ? 0L : Math.max(0L, startPositionMs);
        realtimeBaseMs = SystemClock.elapsedRealtime();
        resetMediaInfo();
        MediaItem newItem = getCurrentMediaItem();
        if (newItem != oldItem) {
            send(l -> l.onMediaItemTransition(newItem, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED));
        }
        if (playbackState != STATE_IDLE) {
            startLoading();
        }
    }

    private void resetMediaInfo() {
        loadGeneration++;
        loaded = false;
        live = false;
        durationMs = TIME_UNSET;
        trackGroups = Collections.emptyList();
        trackSupport = Collections.emptyList();
        videoFormat = null;
        firstFrameRendered = false;
        if (!tracks.isEmpty()) {
            tracks = Tracks.EMPTY;
            Tracks t = tracks;
            send(l -> l.onTracksChanged(t));
        }
    }

    @Override
    public void clearMediaItems() {
        setMediaSources(Collections.emptyList(), true);
        if (playbackState != STATE_IDLE) {
            update(STATE_ENDED, playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        }
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return sources.isEmpty() ? null : sources.get(0).mediaItem;
    }

    // ---- prepare, loading

    @Override
    public void prepare() {
        if (released || playbackState != STATE_IDLE) {
            return;
        }
        playerError = null;
        if (sources.isEmpty()) {
            update(STATE_ENDED, playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            return;
        }
        startLoading();
    }

    private void startLoading() {
        int generation = ++loadGeneration;
        MediaSource source = sources.get(0);
        update(STATE_BUFFERING, playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        Thread loader = new Thread(() -> {
            MediaProbe.Result result;
            try {
                result = MediaProbe.probe(context, source);
            } catch (Throwable e) {
                handler.post(() -> onLoadFailed(generation, e));
                return;
            }
            handler.post(() -> onLoaded(generation, result));
        }, "StandInMediaLoader");
        loader.setDaemon(true);
        loader.start();
    }

    private void onLoaded(int generation, MediaProbe.Result result) {
        if (generation != loadGeneration || released || playbackState == STATE_IDLE) {
            return;
        }
        loaded = true;
        live = result.live;
        durationMs = result.durationMs;
        if (durationMs != TIME_UNSET && positionMs > durationMs) {
            positionMs = durationMs;
        }
        trackGroups = result.groups;
        trackSupport = result.support;
        rebuildTracks();
        update(STATE_READY, playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    private void onLoadFailed(int generation, Throwable e) {
        if (generation != loadGeneration || released || playbackState == STATE_IDLE) {
            return;
        }
        fail(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, "Source error: " + e, e, MediaProbe.errorCode(e)));
    }

    /** Reports a playback error: the player goes IDLE and keeps its items. */
    public void fail(ExoPlaybackException error) {
        playerError = error;
        loadGeneration++;
        // As in media3 the player is IDLE before listeners hear of the error (and the error comes
        // first), so a listener may prepare the next source from onPlayerError.
        boolean outer = flushing;
        flushing = true;
        send(l -> l.onPlayerError(error));
        update(STATE_IDLE, playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        flushing = outer;
        if (!outer) {
            send(l -> { });
        }
    }

    // ---- tracks and selection

    private DefaultTrackSelector.Parameters parameters() {
        return trackSelector instanceof DefaultTrackSelector ? ((DefaultTrackSelector) trackSelector).getParameters() : ownParameters;
    }

    private void onTrackSelectionsInvalidated() {
        if (!released) {
            rebuildTracks();
        }
    }

    private void rebuildTracks() {
        DefaultTrackSelector.Parameters params = parameters();
        List<boolean[]> selected = new ArrayList<>();
        for (TrackGroupSpec g : trackGroups) {
            selected.add(new boolean[g.length]);
        }
        // For each type (1 audio, 2 video, 3 text) this picks the group an override names, else a
        // default-flagged group, else for audio and video the first group of that type, with only
        // track 0 when there is no override; unlike media3's DefaultTrackSelector it ignores
        // trackSupport and never weighs language or bitrate.
        for (int type = 1; type <= 3; type++) {
            if (params != null && params.disabledTrackTypes.contains(type)) {
                continue;
            }
            int chosen = -1;
            List<Integer> indices = null;
            for (int i = 0; i < trackGroups.size() && params != null; i++) {
                n0.i0_2 o = params.overrides.get(trackGroups.get(i));
                if (trackGroups.get(i).type == type && o != null) {
                    chosen = i;
                    indices = o.b;
                    break;
                }
            }
            if (chosen < 0) {
                for (int i = 0; i < trackGroups.size(); i++) {
                    TrackGroupSpec g = trackGroups.get(i);
                    boolean isDefault = (g.getFormat(0).selectionFlags & 1) != 0;
                    if (g.type == type && (isDefault || (type != 3 && chosen < 0))) {
                        chosen = i;
                        if (isDefault) break;
                    }
                }
                indices = Collections.singletonList(0);
            }
            if (chosen >= 0) {
                for (int index : indices) {
                    if (index >= 0 && index < selected.get(chosen).length) {
                        selected.get(chosen)[index] = true;
                    }
                }
            }
        }
        List<TrackGroupInfo> groups = new ArrayList<>();
        common.Format video = null;
        for (int i = 0; i < trackGroups.size(); i++) {
            groups.add(new TrackGroupInfo(trackGroups.get(i), trackSupport.get(i), selected.get(i)));
            for (int k = 0; k < selected.get(i).length; k++) {
                if (video == null && trackGroups.get(i).type == 2 && selected.get(i)[k]) video = trackGroups.get(i).getFormat(k);
            }
        }
        Tracks newTracks = new Tracks(immutable.TrackGroupList.copyOf(groups));
        // The video format and size follow the selected video track.
        videoFormat = video;
        if (!newTracks.groups.equals(tracks.groups)) {
            tracks = newTracks;
            send(l -> l.onTracksChanged(newTracks));
        }
        if (videoFormat != null) {
            VideoSize size = new VideoSize(videoFormat.width, videoFormat.height);
            if (!size.equals(videoSize)) {
                videoSize = size;
                send(l -> l.onVideoSizeChanged(size));
            }
        }
    }

    @Override
    public Tracks getCurrentTracks() {
        return tracks;
    }

    @Override
    public DefaultTrackSelector.Parameters getTrackSelectionParameters() {
        return parameters();
    }

    @Override
    public void setTrackSelectionParameters(DefaultTrackSelector.Parameters parameters) {
        if (trackSelector instanceof DefaultTrackSelector) {
            ((DefaultTrackSelector) trackSelector).setParameters(parameters);
        } else {
            ownParameters = parameters;
            rebuildTracks();
        }
    }

    @Override
    public selection.PluginHost getTrackSelector() {
        return trackSelector;
    }

    // ---- transport

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (!released && playWhenReady != this.playWhenReady) {
            update(playbackState, playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void stop() {
        if (released) return;
        loadGeneration++;
        playerError = null;
        update(STATE_IDLE, playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    @Override
    public void release() {
        if (released) return;
        loadGeneration++;
        syncPosition();
        released = true;
        playbackState = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        events.clear();
        surface = null;
    }

    @Override
    public void seekTo(long positionMs) {
        if (released || sources.isEmpty()) return;
        media.PlayerPosition from = positionInfo(positionNow());
        long target = Math.max(0L, positionMs);
        if (durationMs != TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        realtimeBaseMs = SystemClock.elapsedRealtime();
        media.PlayerPosition to = positionInfo(target);
        send(l -> l.onPositionDiscontinuity(from, to, DISCONTINUITY_REASON_SEEK));
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            int generation = loadGeneration;
            update(STATE_BUFFERING, playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            handler.post(() -> {
                if (generation == loadGeneration && playbackState == STATE_BUFFERING && loaded) {
                    firstFrameRendered = false;
                    update(STATE_READY, playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
                }
            });
        } else {
            scheduleEnd();
        }
    }

    @Override
    public void seekToDefaultPosition() {
        // Live media jumps to the full duration here, where media3 seeks to the timeline window's
        // default position instead.
        seekTo(live && durationMs != TIME_UNSET ? durationMs : 0L);
    }

    @Override
    public long getMaxSeekToPreviousPosition() {
        // Fixed at 3000 ms here; media3 returns the Builder's setting, which defaults to 3000 ms.
        return 3000L;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean isPlaying() {
        return advancing();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public long getCurrentPosition() {
        return positionNow();
    }

    @Override
    public long getBufferedPosition() {
        // Once loaded, the whole duration counts as buffered, where media3 reports how far its
        // loader has actually read, which can trail the duration.
        if (!loaded) {
            return positionNow();
        }
        return durationMs != TIME_UNSET ? durationMs : positionNow();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public boolean isCurrentMediaItemSeekable() {
        return loaded && durationMs != TIME_UNSET;
    }

    @Override
    public Timeline getCurrentTimeline() {
        // One window is reported however many sources are set, and only the first source is ever
        // loaded or named as current, whereas media3 plays each playlist item in turn.
        return sources.isEmpty() ? Timeline.EMPTY : new Timeline(1, durationMs, !loaded || live);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // No listener hears of this, where media3 reports the change through onRepeatModeChanged.
        this.repeatMode = repeatMode;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        syncPosition();
        PlaybackParameters p = new PlaybackParameters(parameters.speed, parameters.pitch);
        playbackParameters = p;
        scheduleEnd();
        // Sent even when the parameters are unchanged, whereas media3 returns early when they
        // equal the current ones.
        send(l -> l.onPlaybackParametersChanged(p));
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        setPlaybackParameters(new PlaybackParameters(speed, playbackParameters.pitch));
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void setSeekParameters(SeekParameters seekParameters) {
        // Stored only; seeks here land on the exact requested position (clamped to the duration),
        // whereas media3 uses these parameters to snap seeks to sync points.
        this.seekParameters = seekParameters == null ? SeekParameters.DEFAULT : seekParameters;
    }

    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        // handleAudioFocus is ignored and no event is sent, whereas media3 requests audio focus
        // when it is true and reports the attributes through onAudioAttributesChanged.
        this.audioAttributes = audioAttributes;
    }

    // ---- video output

    @Override
    public void setVideoSurface(Surface surface) {
        setOutput(surface);
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        setOutput(surfaceView);
    }

    private void setOutput(Object output) {
        if (output == surface || released) return;
        surface = output;
        firstFrameRendered = false;
        maybeRenderFirstFrame();
    }

    @Override
    public void clearVideoSurface() {
        surface = null;
        firstFrameRendered = false;
    }

    @Override
    public void clearVideoSurfaceView(SurfaceView surfaceView) {
        if (surfaceView != null && surfaceView == surface) {
            clearVideoSurface();
        }
    }

    @Override
    public VideoSize getVideoSize() {
        return videoSize;
    }

    @Override
    public common.Format getVideoFormat() {
        return videoFormat;
    }

    @Override
    public PlaybackException getPlayerError() {
        return playerError;
    }
}
