/*
 * Runs video-on-demand playback on one ExoPlayer owned by a service and published through the
 * static instance field once the service is created. Start and switch work is moved onto the main
 * thread, where prepareSource loads a candidate muted and then waits for either a startup listener
 * or a delayed deadline task; the two share a settled flag so only one of them reports. Every
 * operation carries a request id, and completeStart and completeSwitch deliver a result only while
 * that id is still the pending one, while cancelPending fails whatever is still waiting. Audio
 * track switches snapshot the previous selection, position and request so rollbackAudioSwitch can
 * put them back. buildStatus gathers player, surface and track state into a map that emitStatus
 * pushes to a hook.
 */
package com.elmelix.app;

import session.MediaSessionHolder;
import session.VoiceSearchBridge;
import app.events.ViewRef;

import imaging.MediaSessionAdapter;

import kotlin.Pair;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import collections.SurfaceReattachCallback;
import kotlin.collections.EmptyList;

import app.media.InstanceProvider;
import androidx.media3.exoplayer.source.MediaSource;

import selection.ConfigBuilder;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import selection.PluginHost;
import selection.SessionState;

import app.messaging.SharedCallbacks;

import app.playback.AnswerCallback;

import kotlin.collections.SetsKt;

import kotlin.jvm.functions.Function1;
import functions.Task;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.text.StringsKt;
import text.TextUtils2;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;

import app.bridge.DispatchRunnable;

import builders.SessionBuilder;

import config.SessionConfig;

import com.google.android.gms.internal.play_billing.RuntimeHooks;

import app.playback2.CandidateRejectedHandler;
import app.playback2.Candidate;
import app.playback2.DebugFormat;
import app.playback2.DispatchTask;
import app.playback2.FatalRecoveryHandler;
import app.playback2.MediaSourceFactory;
import app.playback2.OpenRequest;
import app.playback2.OpenResult;
import app.playback2.StartupFrameListener;
import app.playback2.SourceReplaceTask;
import app.playback2.StartupDeadlineTask;
import app.playback2.SurfaceLeaseManager;
import app.playback2.SurfaceOwner;
import app.playback2.TrackKey;
import app.playback2.VodCommitAction;
import app.playback2.VodPlayerListener;
import app.playback2.VodServiceTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import common.TrackGroupEntry;
import common.TrackOverride;
import androidx.media3.common.Tracks;

import androidx.media3.exoplayer.SeekParameters;

import immutable.CommandSet;
import immutable.TrackGroupList;
import immutable.TrackListIterator;

/**
 * Service whose public mutable fields form three groups of state that its static and instance
 * methods share. One group is the player and its generation counters. One is the pending start,
 * switch and startup-wait bookkeeping. One is the audio-switch snapshot, which stays filled only
 * while audioSwitchPending is set and is reset together by cancelAudioSwitchWatch and
 * rollbackAudioSwitch.
 */
public final class VodPlaybackService extends VoiceSearchBridge {

    private static final String TAG = "VodPlaybackService";

    /**
     * Assigned in onCreate and cleared in onDestroy only while it still points at the service
     * being destroyed, so tearing down an older instance cannot erase a newer one; volatile makes
     * the latest value visible to other threads.
     */
    public static volatile VodPlaybackService instance;
    /**
     * Six fixed speed steps from half speed to double speed.
     */
    public static final Set playbackSpeeds = SetsKt.setOf(new Float[]{0.5F, 0.75F, 1.0F, 1.25F, 1.5F, 2.0F});

    /**
     * Incremented once per player built by ensurePlayer, so it tells apart players that replace
     * each other after recovery; it appears in logs, in status maps and in OpenResult values.
     */
    public int playerGeneration;
    public int playerCreates;
    /**
     * playerCreatesSinceBaseline subtracts this from playerCreates and clamps the difference at
     * zero.
     */
    public int playerCreatesBaseline;
    /**
     * Token that isCurrentRequest compares against; a start or replace call whose token no longer
     * equals it is treated as stale and dropped.
     */
    public long operationGeneration;
    /**
     * Compared with switchRequestId in isSwitchCurrent, so an audio switch counts as current only
     * while the request that started it is still the active one.
     */
    public long requestId;
    public String winnerLabel;
    public Candidate currentCandidate;
    public String runtimeError;
    /**
     * selectAudioTrack refuses to switch tracks until this is true.
     */
    public boolean firstFrameConfirmed;
    public boolean active;
    public boolean fatalRecoveryUsed;
    /**
     * Non-null only while prepareSource is waiting for a startup outcome; selectAudioTrack refuses
     * to switch while it is set, and clearPendingTimeout removes it from the player and nulls it.
     */
    public StartupFrameListener playbackListener;
    public Runnable pendingTimeoutTask;
    public Function1 onPlayerRecovered;
    /**
     * Pending start and switch callbacks pair with pendingStartRequestId and
     * pendingSwitchRequestId; -1 in an id means nothing is waiting.
     */
    public Function1 pendingStartCallback;
    public Function1 pendingSwitchCallback;
    /**
     * attachActivity reattaches the player to a new host only while this is set.
     */
    public boolean surfaceRequested;
    public boolean transitioning;
    public boolean running;
    public boolean subtitlesEnabled;
    /**
     * Marks an audio switch in progress; while true, a second switch request is rejected and
     * rollbackAudioSwitch has work to do.
     */
    public boolean audioSwitchPending;
    public boolean audioSwitchStarted;
    /**
     * Watch timestamps come from SystemClock.elapsedRealtime, with deadlineMs set 1500 ms after
     * watchStartMs when a switch begins; all three return to zero when the switch ends.
     */
    public long watchStartMs;
    public long lastCheckMs;
    public long deadlineMs;
    /**
     * Player position when the switch began; rollbackAudioSwitch seeks back to recoveryPositionMs
     * when it is positive and otherwise to this value.
     */
    public long switchStartPositionMs;
    public long recoveryPositionMs;
    public boolean resumeWhenReady;
    public String switchKey;
    /**
     * Saved key and override of the audio track that was selected before the switch, used by
     * restoreAudioTrack to undo it.
     */
    public String audioSwitchTrackId;
    public TrackOverride audioSwitchTrack;
    /**
     * Snapshot of requestId, itemId and the player at switch time, compared by isSwitchCurrent to
     * decide whether a rollback may still touch the player.
     */
    public long switchRequestId;
    public ExoPlayer switchPlayer;
    public ExoPlayer player;
    public MediaSessionHolder mediaSession;
    /**
     * All deferred work is posted here, so tasks and listener callbacks run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SurfaceLeaseManager surfaceLease;
    public final MediaSourceFactory sourceFactory;
    public String itemId;
    public long pendingStartRequestId;
    public long pendingSwitchRequestId;
    /**
     * Lists of per-track maps built by buildTrackList; they are reset to the empty list whenever a
     * player is built or a new source is loaded, so stale tracks never leak into a status map.
     */
    public Object audioTracks;
    public Object subtitleTracks;
    public String switchItemId;
    /**
     * The task objects are created once and kept, because removeCallbacks matches by instance;
     * audioSwitchWatchTask is posted by selectAudioTrack, and retryTask and startupTimeoutTask are
     * removed in onDestroy.
     */
    public final VodServiceTask audioSwitchWatchTask;
    public final VodPlayerListener playerListener;
    public final DispatchTask startupTimeoutTask;
    public final VodServiceTask retryTask;

    /**
     * Starts with no surface owner, empty item ids, both pending request ids at -1 (nothing
     * waiting) and empty track lists.
     */
    public VodPlaybackService() {
        SurfaceLeaseManager lease = new SurfaceLeaseManager();
        lease.owner = SurfaceOwner.NONE;
        surfaceLease = lease;
        sourceFactory = new MediaSourceFactory();
        itemId = "";
        pendingStartRequestId = -1L;
        pendingSwitchRequestId = -1L;
        subtitleTracks = audioTracks = EmptyList.INSTANCE;
        switchItemId = "";
        audioSwitchWatchTask = new VodServiceTask(this, 0);
        playerListener = new VodPlayerListener(this);
        startupTimeoutTask = new DispatchTask(0, this);
        retryTask = new VodServiceTask(this, 1);
    }

    /**
     * Bit 2 of flags replaces the given start position with 0 and bit 4 drops the headers; for
     * example, flags 6 clears both. The work then runs through runOnMainThread, so it runs at once
     * on the main thread and is posted from any other thread.
     */
    public static void dispatchStart(
        VodPlaybackService service,
        Candidate candidate,
        long startPositionMs,
        String headers,
        Function1 callback,
        int flags
    ) {
        if ((flags & 2) != 0) {
            startPositionMs = 0L;
        }
        if ((flags & 4) != 0) {
            headers = null;
        }
        service.runOnMainThread(new SourceReplaceTask(service, callback, candidate, startPositionMs, headers));
    }

    /**
     * Stale tokens end the call silently. With no player, the pending switch gets a failure map
     * asking for a fresh-session fallback. Otherwise the player is muted and the candidate is
     * prepared with an 8000 ms startup timeout and no overall deadline, with SourceReplaceTask on
     * the available path and FatalRecoveryHandler on the failure path.
     */
    public static final void replaceSource(
        long token,
        long startPositionMs,
        VodPlaybackService service,
        Candidate candidate,
        String headers,
        boolean resumeWhenReady
    ) {
        if (!service.isCurrentRequest(token)) {
            return;
        }

        ExoPlayer playerHolder = service.player;

        if (playerHolder == null) {
            HashMap map = MapsKt.hashMapOf(new Pair[]{
                new Pair("success", Boolean.FALSE),
                new Pair("requiresFreshSessionFallback", Boolean.TRUE),
                new Pair("failureScope", "player"),
                new Pair("error", "VOD service player disappeared during source replacement")
            });
            // completeSwitch only delivers this map if token is still the pending switch id;
            // otherwise the map is dropped.
            service.completeSwitch(token, map);
            return;
        } else {
            // Muted before the source is touched; prepareSource mutes again once the new media
            // source has been built.
            playerHolder.setVolume(0.0f);
            service.prepareSource(
                token,
                candidate,
                8000L,
                null,
                startPositionMs,
                new SourceReplaceTask(service, token, playerHolder, candidate, headers),
                new FatalRecoveryHandler(token, startPositionMs, service, candidate, headers, resumeWhenReady)
            );
            return;
        }
    }

    /**
     * Returns the duration only when it is a real positive value, and 0 otherwise;
     * -9223372036854775807 (the library's unset-time value), 0 and any negative number all give 0,
     * while 120000 stays 120000.
     */
    public static long safeDuration(ExoPlayer exoPlayer) {
        long duration = ((ExoPlayer) exoPlayer).getDuration();
        return (duration > 0 && duration != -9223372036854775807L) ? duration : 0L;
    }

    /**
     * Builds one map per supported track of the given type, with keys id, label, metadata,
     * language, role and selected; a null tracks argument gives the empty list. Type 1 gets audio
     * wording ("Audio " prefixes, channel and codec metadata) and every other type gets subtitle
     * wording and the MIME subtype. For type 1 a track also counts when isSupported accepts it
     * with the second argument true.
     */
    public static List buildTrackList(Tracks tracks, int trackType) {
        if (tracks == null) {
            return (List) EmptyList.INSTANCE;
        }
        TrackGroupList trackGroupList = tracks.groups;
        ArrayList trackInfos = new ArrayList();
        // Counts only the supported tracks of the requested type across all groups, so fallback
        // names number them 1, 2, 3 in the order they are listed, skipping unsupported tracks.
        int supportedCount = 0;
        int size = trackGroupList.size();
        for (int groupIndex = 0; groupIndex < size; groupIndex++) {
            TrackGroupEntry trackGroupEntry = (TrackGroupEntry) trackGroupList.get(groupIndex);
            if (trackGroupEntry.group.type == trackType) {
                int trackCount = trackGroupEntry.length;
                for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                    boolean isSupported = trackGroupEntry.isSupported(trackIndex, false);
                    if (!isSupported) {
                        isSupported = (trackType == 1 && trackGroupEntry.isSupported(trackIndex, true));
                    }
                    if (isSupported) {
                        supportedCount++;
                        Format format = trackGroupEntry.getTrackFormat(trackIndex);
                        String mimeType = format.mimeType;
                        String language = format.language;
                        String label = format.label;

                        // The id uses the same trackKey that findTrack compares against, so an id
                        // read from this list can be passed back to selectAudioTrack.
                        String trackLabel = trackKey(groupIndex, trackIndex, format);
                        Pair trackPair = new Pair("id", trackLabel);

                        String formatLabel;
                        if (label != null) {
                            formatLabel = StringsKt.trim(label).toString();
                        } else {
                            formatLabel = null;
                        }
                        if (formatLabel == null) {
                            formatLabel = "";
                        }

                        String result = formatLabel;

                        // Label fallback order is the trimmed format label, then the English
                        // display name of the language unless it is blank or "und", then a
                        // numbered name; for example, the second supported audio track with
                        // neither label nor language gets a name built from "Audio " and 2.
                        if (result.length() <= 0) {
                            String langText;
                            if (language != null) {
                                langText = StringsKt.trim(language).toString();
                            } else {
                                langText = null;
                            }
                            if (langText == null) {
                                langText = "";
                            }

                            String lang = langText;

                            // With a language such as " fr " trimmed to "fr", and if normalization
                            // leaves it unchanged, the English display name is "French"; an
                            // unrecognized tag gives an empty display name and falls through to
                            // the numbered name.
                            if (lang.length() > 0 && !lang.equalsIgnoreCase("und")) {
                                String normalized = TextUtils2.normalizeLanguage(lang);
                                Locale tag = Locale.forLanguageTag(normalized);
                                Locale locale = Locale.ENGLISH;
                                String displayLang = tag.getDisplayLanguage(locale);
                                String displayResult = StringsKt.trim(displayLang).toString();
                                if (displayResult.length() > 0) {
                                    result = displayResult;
                                } else {
                                    String prefix = trackType == 1 ? "Audio " : "Subtitles ";
                                    result = DebugFormat.formatLabel(prefix, supportedCount);
                                }
                            } else {
                                String prefix = trackType == 1 ? "Audio " : "Subtitles ";
                                result = DebugFormat.formatLabel(prefix, supportedCount);
                            }
                        }

                        Pair labelPair = new Pair("label", result);

                        String metadata;
                        if (trackType != 1) {
                            // Non-audio tracks describe themselves by the MIME subtype.
                            if (mimeType != null) {
                                // A MIME type without a slash is kept whole, because the
                                // missing-delimiter value is the MIME type itself; "text/vtt"
                                // gives "vtt".
                                metadata = StringsKt.substringAfterLast(mimeType, '/', mimeType);
                            } else {
                                metadata = null;
                            }
                        } else {
                            // Layout names: 1 is Mono, 2 Stereo, 6 is 5.1 and 8 is 7.1; any other
                            // count from 3 to 32 becomes "N ch" (4 gives "4 ch"), and 0, negative
                            // counts or more than 32 add no layout.
                            int channelCount = format.channelCount;
                            String channelLayout = null;
                            if (channelCount == 1) {
                                channelLayout = "Mono";
                            } else if (channelCount == 2) {
                                channelLayout = "Stereo";
                            } else if (channelCount == 6) {
                                channelLayout = "5.1";
                            } else if (channelCount == 8) {
                                channelLayout = "7.1";
                            } else if (3 <= channelCount && channelCount < 33) {
                                channelLayout = channelCount + " ch";
                            }

                            String mime = "";
                            if (mimeType != null) {
                                mime = mimeType;
                            }
                            String codecs = format.codecs;
                            if (codecs == null) {
                                codecs = "";
                            }
                            // MIME type and codecs are searched together, lower-cased, and the
                            // order of the checks matters because shorter names are substrings of
                            // longer ones: "dts" sits inside "dts-hd" and "ac3" inside "eac3". For
                            // example, "audio/eac3 ec-3" is named E-AC-3, not AC-3. The AAC test
                            // comes last and also accepts "mp4a".
                            String combined = DebugFormat.joinWith(mime, " ", codecs);
                            Locale locale = Locale.US;
                            String lowerCombined = combined.toLowerCase(locale);

                            String codecName = null;
                            if (StringsKt.contains(lowerCombined, "truehd", false)) {
                                codecName = "TrueHD";
                            } else if (!StringsKt.contains(lowerCombined, "dts-hd", false) && !StringsKt.contains(lowerCombined, "dtshd", false)) {
                                if (StringsKt.contains(lowerCombined, "dts", false)) {
                                    codecName = "DTS";
                                } else if (!StringsKt.contains(lowerCombined, "eac3", false) && !StringsKt.contains(lowerCombined, "e-ac-3", false) && !StringsKt.contains(lowerCombined, "ec-3", false)) {
                                    if (!StringsKt.contains(lowerCombined, "ac3", false) && !StringsKt.contains(lowerCombined, "ac-3", false)) {
                                        if (StringsKt.contains(lowerCombined, "opus", false)) {
                                            codecName = "Opus";
                                        } else if (StringsKt.contains(lowerCombined, "flac", false)) {
                                            codecName = "FLAC";
                                        } else if (StringsKt.contains(lowerCombined, "aac", false) || StringsKt.contains(lowerCombined, "mp4a", false)) {
                                            codecName = "AAC";
                                        }
                                    } else {
                                        codecName = "AC-3";
                                    }
                                } else {
                                    codecName = "E-AC-3";
                                }
                            } else {
                                codecName = "DTS-HD";
                            }

                            String[] parts = new String[]{channelLayout, codecName};
                            ArrayList filteredParts = new ArrayList();
                            for (int idx = 0; idx < 2; idx++) {
                                String part = parts[idx];
                                if (part != null) {
                                    filteredParts.add(part);
                                }
                            }

                            // Only non-null parts are joined with " · ", so 6 channels with E-AC-3
                            // gives "5.1 · E-AC-3", and a track with neither part gives an empty
                            // string that becomes null.
                            metadata = CollectionsKt.joinToString(CollectionsKt.toList(filteredParts), " · ", "", "", -1, "...", null);
                            if (StringsKt.isBlank(metadata)) {
                                metadata = null;
                            }
                        }

                        Pair metadataPair = new Pair("metadata", metadata);

                        // Language is reported trimmed, or null when missing or blank; unlike the
                        // label fallback, "und" is passed through here.
                        String langKey = null;
                        if (language != null) {
                            String trimmedLang = StringsKt.trim(language).toString();
                            if (trimmedLang != null && trimmedLang.length() > 0) {
                                langKey = trimmedLang;
                            }
                        }

                        Pair languagePair = new Pair("language", langKey);

                        String safeLabel = "";
                        if (label != null) {
                            String trimmed = StringsKt.trim(label).toString();
                            safeLabel = trimmed;
                        }

                        Locale locale = Locale.US;
                        // The lower-cased label feeds the keyword tests below; a missing label
                        // becomes "" and matches no keyword, leaving only the format flags.
                        String lowerLabel = safeLabel.toLowerCase(locale);

                        int flags = format.roleFlags;
                        String roleClass;

                        // The role is taken from the format's flags, falling back to keywords in the label.
                        if (trackType == 1 && (
                                (flags & 512) != 0 || StringsKt.contains(lowerLabel, "audio description", false) || StringsKt.contains(lowerLabel, "descriptive audio", false)
                            )) {
                            // The first matching branch wins, so an audio track that has both bit
                            // 512 and bit 8, or both keywords, is labelled audio_description
                            // rather than commentary.
                            roleClass = "audio_description";
                        } else if ((flags & 8) != 0 || StringsKt.contains(lowerLabel, "commentary", false)) {
                            roleClass = "commentary";
                        } else if (trackType == 1 && ((flags & 16) != 0 || StringsKt.contains(lowerLabel, "dubbed", false) || lowerLabel.equals("dub"))) {
                            roleClass = "dub";
                        } else if (trackType == 3 && ((format.selectionFlags & 2) != 0 || StringsKt.contains(lowerLabel, "forced", false))) {
                            roleClass = "forced";
                        } else if (trackType == 3 && ((flags & 1024) != 0 || (flags & 4096) != 0 || StringsKt.contains(lowerLabel, "sdh", false) || StringsKt.contains(lowerLabel, "hearing", false))) {
                            roleClass = "sdh";
                        } else if (trackType == 3 && ((flags & 64) != 0 || StringsKt.contains(lowerLabel, "closed caption", false))) {
                            roleClass = "captions";
                        } else {
                            roleClass = "normal";
                        }

                        Pair rolePair = new Pair("role", roleClass);
                        // Reflects the player's current selection at the time the list is built,
                        // so the list must be rebuilt by refreshTrackLists after a selection
                        // change.
                        Boolean selected = trackGroupEntry.selected[trackIndex];
                        Pair selectedPair = new Pair("selected", selected);

                        Pair[] pairs = new Pair[]{
                            trackPair,
                            labelPair,
                            metadataPair,
                            languagePair,
                            rolePair,
                            selectedPair
                        };

                        // Built as a HashMap, so the key order in the map does not follow the
                        // pairs array.
                        HashMap trackInfo = MapsKt.hashMapOf(pairs);
                        trackInfos.add(trackInfo);
                    }
                }
            }
        }
        return trackInfos;
    }

    /**
     * Joins eight fields with "|", with null text fields turned into empty strings. For example,
     * group 0, track 1, id "2", language "en", no label, MIME "audio/mp4a-latm", codecs
     * "mp4a.40.2" and 2 channels give "0|1|2|en||audio/mp4a-latm|mp4a.40.2|2". The key includes
     * group and track positions, so it matches only while the track layout stays the same.
     */
    public static String trackKey(int groupIndex, int trackIndex, Format format) {
        String groupIndexText = String.valueOf(groupIndex);
        String trackIndexText = String.valueOf(trackIndex);
        String id = format.id;
        if (id == null) id = "";
        String language = format.language;
        if (language == null) language = "";
        String label = format.label;
        if (label == null) label = "";
        String mime = format.mimeType;
        if (mime == null) mime = "";
        String codecs = format.codecs;
        if (codecs == null) codecs = "";
        String channelCount = String.valueOf(format.channelCount);

        String[] elements = new String[]{groupIndexText, trackIndexText, id, language, label, mime, codecs, channelCount};
        List asList = ArraysKt.asList(elements);
        return CollectionsKt.joinToString(asList, "|", "", "", -1, "...", null);
    }

    /**
     * Reports through onResult: TRUE when the track is already selected or the override was
     * applied, FALSE otherwise. A switch is only tried when a player exists, its selector is a
     * DefaultTrackSelector, the id matches a supported audio track, and the service is active with
     * the first frame confirmed, no startup wait pending and no transition running.
     */
    public static void selectAudioTrack(VodPlaybackService service, String trackId, Function1 onResult) {
        ExoPlayer exoPlayer = service.player;
        VodServiceTask vodServiceTask = service.audioSwitchWatchTask;
        Handler mainHandler = service.mainHandler;

        PluginHost pluginHost;
        if (exoPlayer != null) {
            pluginHost = exoPlayer.getTrackSelector();
        } else {
            pluginHost = null;
        }

        DefaultTrackSelector trackSelector = null;
        if (pluginHost instanceof DefaultTrackSelector) {
            trackSelector = (DefaultTrackSelector) pluginHost;
        }

        Tracks tracks = null;
        if (exoPlayer != null) {
            tracks = exoPlayer.getCurrentTracks();
        }

        TrackKey trackMatch = findTrack(tracks, 1, trackId);
        if (exoPlayer != null && trackSelector != null && trackMatch != null) {
            int trackIndex = trackMatch.trackIndex;
            TrackGroupEntry group = (TrackGroupEntry) trackMatch.group;
            if (service.active && service.firstFrameConfirmed && service.playbackListener == null && !service.transitioning) {
                // Already playing the requested track: success is reported without starting a
                // switch or touching any switch state.
                boolean isSelected = group.selected[trackIndex];
                if (isSelected) {
                    onResult.invoke(Boolean.TRUE);
                    return;
                }

                // Only one audio switch may be in flight; a second request is refused until the
                // first is cancelled, rolled back or finished.
                if (service.audioSwitchPending) {
                    Log.w(TAG, "[VOD_G67N21D] event=audio-switch-rejected reason=transaction-active");
                    onResult.invoke(Boolean.FALSE);
                    return;
                }

                // Remember the currently selected audio track so a failed switch can be rolled back.
                String selectedKey;
                // Records the key of the first selected audio track in group order, or null when
                // none is selected, so rollback can find it again by key.
                findSelected: {
                    Tracks playbackTracks = exoPlayer.getCurrentTracks();
                    if (playbackTracks != null) {
                        TrackGroupList groups = playbackTracks.groups;
                        int size = groups.size();
                        for (int i = 0; i < size; i++) {
                            TrackGroupEntry entry = (TrackGroupEntry) groups.get(i);
                            if (entry.group.type == 1) {
                                int entryLength = entry.length;
                                for (int j = 0; j < entryLength; j++) {
                                    if (entry.selected[j]) {
                                        Format format = entry.getTrackFormat(j);
                                        selectedKey = trackKey(i, j, format);
                                        break findSelected;
                                    }
                                }
                            }
                        }
                    }
                    selectedKey = null;
                }
                service.audioSwitchTrackId = selectedKey;

                TrackOverride trackOverride;
                // Also keeps a direct override for that same first selected track;
                // restoreAudioTrack prefers this over the key lookup.
                findOverride: {
                    Tracks playbackTracks = exoPlayer.getCurrentTracks();
                    if (playbackTracks != null) {
                        TrackListIterator listIterator = playbackTracks.groups.listIterator(0);

                        while (listIterator.hasNext()) {
                            TrackGroupEntry entry = (TrackGroupEntry) listIterator.next();
                            if (entry.group.type == 1) {
                                int entryLength = entry.length;
                                for (int i = 0; i < entryLength; i++) {
                                    if (entry.selected[i]) {
                                        trackOverride = new TrackOverride(entry.group, i);
                                        break findOverride;
                                    }
                                }
                            }
                        }
                    }
                    trackOverride = null;
                }
                service.audioSwitchTrack = trackOverride;
                service.switchKey = trackId;
                service.audioSwitchPending = true;
                service.audioSwitchStarted = false;

                // The watch window is 1500 ms of elapsed real time; for example, a start at 100000
                // gives a deadline of 101500, with the last check starting at the same 100000.
                long now = SystemClock.elapsedRealtime();
                service.watchStartMs = now;
                service.lastCheckMs = now;
                service.deadlineMs = now + 1500;

                // A negative position is treated as 0, and both the start and the recovery
                // position begin at that value.
                long currentPosition = exoPlayer.getCurrentPosition();
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                service.switchStartPositionMs = currentPosition;
                service.recoveryPositionMs = currentPosition;
                service.resumeWhenReady = exoPlayer.getPlayWhenReady();
                // These snapshots let isSwitchCurrent tell later whether the same request, item
                // and player are still in place before a rollback touches the player.
                service.switchRequestId = service.requestId;
                service.switchItemId = service.itemId;
                service.switchPlayer = exoPlayer;

                try {
                    // The new override is applied on a copy of the current selector parameters, so
                    // unrelated settings are carried over.
                    ConfigBuilder builder = trackSelector.buildUponParameters();
                    builder.setFlag(1, false);
                    builder.setOverride(new TrackOverride(group.group, trackIndex));
                    trackSelector.setParameters(new SessionState(builder));

                    // Re-applies the play-when-ready value recorded above so the track change does
                    // not alter the paused or playing state.
                    exoPlayer.setPlayWhenReady(service.resumeWhenReady);

                    // Removing before posting keeps only one instance of the watch task queued
                    // even if a previous post was still waiting.
                    mainHandler.removeCallbacks(vodServiceTask);
                    mainHandler.post(vodServiceTask);

                    String watchMsg = "[VOD_G67N21D] event=audio-switch-watch-start key=" + trackId +
                        " request=" + service.switchRequestId +
                        " item=" + service.switchItemId +
                        " fromMs=" + service.switchStartPositionMs +
                        " playerGeneration=" + service.playerGeneration +
                        " samePlayer=true";
                    Log.d(TAG, watchMsg);

                    String selectMsg = "[VOD_G67N21] event=audio-track-selected key=" + trackId +
                        " playerGeneration=" + service.playerGeneration +
                        " samePlayer=true";
                    Log.d(TAG, selectMsg);

                    // Success here means the override was accepted, not that audio has already
                    // changed; the track lists and status are refreshed right away from the
                    // player's current tracks.
                    service.refreshTrackLists(exoPlayer);
                    service.emitStatus("audio-track-selected");
                    onResult.invoke(Boolean.TRUE);
                    return;
                } catch (Throwable error) {
                    Log.w(TAG, "[VOD_G67N21] event=audio-track-select-failed key=" + trackId, error);
                    String msg = error.getMessage();
                    if (msg == null) {
                        msg = "Unable to apply audio track";
                    }
                    service.rollbackAudioSwitch(msg);
                    onResult.invoke(Boolean.FALSE);
                    return;
                }
            }
        }

        // Reached when any precondition fails; nothing in the switch state has been changed on
        // this path.
        onResult.invoke(Boolean.FALSE);
    }

    /**
     * Uses the same support rule and the same trackKey as buildTrackList, so ids from the
     * published lists resolve here. Returns the first group and track whose key equals trackId, or
     * null when tracks is null or nothing matches.
     */
    public static TrackKey findTrack(Tracks tracks, int trackType, String trackId) {
        if (tracks != null) {
            TrackGroupList trackGroupList = tracks.groups;
            int size = trackGroupList.size();

            for (int groupIndex = 0; groupIndex < size; groupIndex++) {
                TrackGroupEntry trackGroupEntry = (TrackGroupEntry) trackGroupList.get(groupIndex);
                if (trackGroupEntry.group.type == trackType) {
                    int trackCount = trackGroupEntry.length;

                    for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                        if (trackGroupEntry.isSupported(trackIndex, false) || (trackType == 1 && trackGroupEntry.isSupported(trackIndex, true))) {
                            Format format = trackGroupEntry.getTrackFormat(trackIndex);
                            String key = trackKey(groupIndex, trackIndex, format);
                            if (Intrinsics.areEqual(key, trackId)) {
                                return new TrackKey(trackGroupEntry, trackIndex);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null player gives empty audio and subtitle lists and subtitlesEnabled false. Subtitles
     * count as enabled when any track in any type-3 group is selected; the break only leaves the
     * inner loop, but the result is already settled by then.
     */
    public final void refreshTrackLists(ExoPlayer exoPlayer) {
        Tracks tracks = null;
        if (exoPlayer != null) {
            tracks = ((ExoPlayer) exoPlayer).getCurrentTracks();
        }

        this.audioTracks = buildTrackList(tracks, 1);
        this.subtitleTracks = buildTrackList(tracks, 3);

        boolean subtitlesEnabled = false;
        if (tracks != null) {
            TrackListIterator listIterator = tracks.groups.listIterator(0);

            while (listIterator.hasNext()) {
                TrackGroupEntry entry = (TrackGroupEntry) listIterator.next();
                if (entry.group.type == 3) {
                    int entryLength = entry.length;
                    for (int i = 0; i < entryLength; i++) {
                        if (entry.selected[i]) {
                            subtitlesEnabled = true;
                            break;
                        }
                    }
                }
            }
        }
        this.subtitlesEnabled = subtitlesEnabled;
    }


    /**
     * Clears every type-1 override, then prefers the saved override and falls back to looking the
     * saved key up in the current tracks. If neither is available, or the key no longer matches,
     * the parameters are applied with no audio override. The method returns without changes when
     * the player's selector is not a DefaultTrackSelector.
     */
    public final void restoreAudioTrack(ExoPlayer exoPlayer) {
        PluginHost pluginHost = exoPlayer.getTrackSelector();

        DefaultTrackSelector trackSelector = null;
        if (pluginHost instanceof DefaultTrackSelector) {
            trackSelector = (DefaultTrackSelector) pluginHost;
        }

        if (trackSelector == null) {
            return;
        }

        String trackId = this.audioSwitchTrackId;
        TrackOverride trackOverride = this.audioSwitchTrack;

        ConfigBuilder builder = trackSelector.buildUponParameters();
        builder.setFlag(1, false);
        builder.clearOverrides(1);

        if (trackOverride != null) {
            builder.setOverride(trackOverride);
        } else if (trackId != null && !StringsKt.isBlank(trackId)) {
            TrackKey trackMatch = findTrack(exoPlayer.getCurrentTracks(), 1, trackId);

            if (trackMatch != null) {
                builder.setOverride(new TrackOverride(trackMatch.group.group, trackMatch.trackIndex));
            }
        }

        trackSelector.setParameters(new SessionState(builder));
    }

    /**
     * On the main thread the task runs synchronously before this method returns; from any other
     * thread it is posted to mainHandler, so callers cannot rely on either ordering in general.
     */
    public final void runOnMainThread(final kotlin.jvm.functions.Function0 task) {
        boolean isMainThread = Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
        if (isMainThread) {
            task.invoke();
        } else {
            mainHandler.post(new DispatchRunnable(29, task));
        }
    }

    /**
     * Without a player every playback field keeps its default: false flags, position and duration
     * 0 and speed 1.0. A negative player position is reported as 0, and the duration goes through
     * safeDuration.
     */
    public final HashMap buildStatus(String reason) {
        ExoPlayer player = this.player;

        boolean playWhenReady = false;
        boolean isPlaying = false;
        boolean playbackEnded = false;
        boolean isSeekable = false;
        long position = 0L;
        long duration = 0L;
        PlaybackParameters playbackParams;
        float playbackSpeed = 1.0f;

        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            isPlaying = player.isPlaying();
            playbackEnded = player.getPlaybackState() == 4;
            isSeekable = player.isCurrentMediaItemSeekable();

            position = player.getCurrentPosition();
            if (position < 0) {
                position = 0L;
            }

            duration = safeDuration(player);
            playbackParams = player.getPlaybackParameters();
            if (playbackParams != null) {
                playbackSpeed = playbackParams.speed;
            }
        }

        String owner = this.surfaceLease.owner.name();
        // Locale.ROOT keeps the lower-casing independent of the device language, so FULLSCREEN is
        // always reported as "fullscreen".
        String ownerLower = owner.toLowerCase(Locale.ROOT);

        Pair[] pairs = new Pair[20];
        pairs[0] = new Pair("reason", reason);
        pairs[1] = new Pair("active", this.active);
        pairs[2] = new Pair("requestId", this.requestId);
        pairs[3] = new Pair("itemId", this.itemId);
        pairs[4] = new Pair("winnerLabel", this.winnerLabel);
        pairs[5] = new Pair("runtimeError", this.runtimeError);
        pairs[6] = new Pair("firstFrameConfirmed", this.firstFrameConfirmed);
        pairs[7] = new Pair("playWhenReady", playWhenReady);
        pairs[8] = new Pair("isPlaying", isPlaying);
        pairs[9] = new Pair("playbackEnded", playbackEnded);
        pairs[10] = new Pair("isSeekable", isSeekable);
        pairs[11] = new Pair("positionMs", position);
        pairs[12] = new Pair("durationMs", duration);
        pairs[13] = new Pair("playerGeneration", this.playerGeneration);
        pairs[14] = new Pair("playerCreates", this.playerCreates);
        pairs[15] = new Pair("surfaceOwner", ownerLower);
        pairs[16] = new Pair("playbackSpeed", playbackSpeed);
        pairs[17] = new Pair("audioTracks", this.audioTracks);
        pairs[18] = new Pair("subtitleTracks", this.subtitleTracks);
        pairs[19] = new Pair("subtitlesEnabled", this.subtitlesEnabled);

        return MapsKt.hashMapOf(pairs);
    }

    /**
     * The activity is held only through a WeakReference. The content root must be a FrameLayout,
     * or a warning is logged and the container is left unchanged. A different root detaches the
     * old host before the new container is stored.
     */
    public final void attachActivity(MainActivity activity) {
        SurfaceLeaseManager lease = this.surfaceLease;
        lease.hostRef = new WeakReference<>(activity);

        View root = activity.findViewById(android.R.id.content);
        FrameLayout container = (root instanceof FrameLayout) ? (FrameLayout) root : null;
        if (container == null) {
            Log.w("VodSurfaceLease", "[VOD_SURFACE] host unavailable reason=missing-content-root");
        } else if (lease.container != container) {
            lease.detachHost("content-root-changed");
            lease.container = container;
        }

        ExoPlayer player = this.player;
        // Reattachment happens only for an active service that asked for a surface and still has a
        // player, and never while the lease is in fullscreen, so a fullscreen surface is not taken
        // back by an activity coming back.
        if (this.active && this.surfaceRequested && player != null && lease.owner != SurfaceOwner.FULLSCREEN) {
            SurfaceReattachCallback callback = new SurfaceReattachCallback(5, this);
            lease.attach(player, callback);
        }
    }

    /**
     * Order matters: the audio watch and startup wait are cleared first, then each pending
     * callback is taken and its field and id nulled before it is invoked. A callback that
     * re-enters completeStart or completeSwitch therefore finds nothing pending and cannot fire
     * twice.
     */
    public final void cancelPending(String reason) {
        cancelAudioSwitchWatch(reason);
        clearPendingTimeout();

        Function1 startCallback = this.pendingStartCallback;
        this.pendingStartCallback = null;
        this.pendingStartRequestId = -1L;

        if (startCallback != null) {
            int generation = this.playerGeneration;
            int creates = this.playerCreatesSinceBaseline();
            boolean fatalRecoveryUsed = this.fatalRecoveryUsed;
            String message = "VOD operation cancelled: ".concat(reason);

            OpenResult result = new OpenResult(
                false,
                null,
                0L,
                0L,
                0L,
                generation,
                creates,
                fatalRecoveryUsed,
                message,
                30
            );
            startCallback.invoke(result);
        }

        Function1 switchCallback = this.pendingSwitchCallback;
        this.pendingSwitchCallback = null;
        this.pendingSwitchRequestId = -1L;

        // The switch caller receives success false with cancelled true and no fresh-session
        // fallback, so it can tell a cancellation from a real failure.
        if (switchCallback != null) {
            String message = "VOD operation cancelled: ".concat(reason);

            HashMap map = MapsKt.hashMapOf(new Pair[]{
                new Pair("success", false),
                new Pair("cancelled", true),
                new Pair("requiresFreshSessionFallback", false),
                new Pair("failureScope", "cancelled"),
                new Pair("error", message)
            });
            switchCallback.invoke(map);
        }

        String logMessage = "[VOD_G67N20] event=operation-cancelled reason=" + reason + " generation=" + this.operationGeneration;
        Log.d("VodPlaybackService", logMessage);
    }

    /**
     * Does nothing when no switch is pending and no switch player is recorded. Unlike
     * rollbackAudioSwitch, it leaves the player's track selection and position untouched and only
     * stops the watch task and resets the switch snapshot.
     */
    public final void cancelAudioSwitchWatch(String reason) {
        if (!this.audioSwitchPending && this.switchPlayer == null) {
            return;
        }

        this.mainHandler.removeCallbacks(this.audioSwitchWatchTask);

        String logMsg = "[VOD_G67N21D] event=audio-switch-watch-cancelled reason=" + reason +
            " request=" + this.switchRequestId +
            " item=" + this.switchItemId;
        Log.d("VodPlaybackService", logMsg);

        this.audioSwitchPending = false;
        this.audioSwitchStarted = false;
        this.watchStartMs = 0L;
        this.lastCheckMs = 0L;
        this.deadlineMs = 0L;
        this.switchStartPositionMs = 0L;
        this.recoveryPositionMs = 0L;
        this.resumeWhenReady = false;
        this.switchKey = null;
        this.audioSwitchTrackId = null;
        this.audioSwitchTrack = null;
        this.switchRequestId = 0L;
        this.switchItemId = "";
        this.switchPlayer = null;
    }

    /**
     * Can be called repeatedly: with nothing pending it only nulls the two fields. The listener is
     * removed from whichever player is current at the time of the call.
     */
    public final void clearPendingTimeout() {
        ExoPlayer player = this.player;
        StartupFrameListener listener = this.playbackListener;

        if (listener != null && player != null) {
            player.removeListener(listener);
        }
        this.playbackListener = null;

        Runnable timeoutTask = this.pendingTimeoutTask;
        if (timeoutTask != null) {
            this.mainHandler.removeCallbacks(timeoutTask);
        }
        this.pendingTimeoutTask = null;
    }

    /**
     * A result for a stale id, or one arriving after the callback was already consumed, is
     * dropped; the callback and id are cleared before invoking so a second completion for the same
     * id is ignored.
     */
    public final void completeStart(long requestId, OpenResult result) {
        if (requestId == this.pendingStartRequestId) {
            Function1 callback = this.pendingStartCallback;
            if (callback != null) {
                this.pendingStartCallback = null;
                this.pendingStartRequestId = -1L;
                callback.invoke(result);
            }
        }
    }

    public final void completeSwitch(long requestId, HashMap result) {
        if (requestId == this.pendingSwitchRequestId) {
            Function1 callback = this.pendingSwitchCallback;
            if (callback != null) {
                this.pendingSwitchCallback = null;
                this.pendingSwitchRequestId = -1L;
                callback.invoke(result);
            }
        }
    }

    /**
     * Does nothing when no status bridge is registered in RuntimeHooks; the map is built either
     * way.
     */
    public final void emitStatus(String reason) {
        HashMap statusMap = this.buildStatus(reason);
        Function1 result = RuntimeHooks.statusBridge;

        if (result != null) {
            result.invoke(statusMap);
        }
    }

    /**
     * Publishes the instance and builds the player immediately, so player is non-null for callers
     * from creation onwards unless later released.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        this.ensurePlayer();

        String message = "[VOD_G67N20] event=service-created playerGeneration=" + this.playerGeneration;
        Log.d("VodPlaybackService", message);
    }

    /**
     * Teardown runs in dependency order. Pending audio and startup work stops first, then the
     * surface lease and media session are released, then the listener is detached and the player
     * released. Errors from the player are ignored so the track lists are always cleared and the
     * static instance is always unpublished.
     */
    @Override
    public final void onDestroy() {
        cancelAudioSwitchWatch("service-destroyed");
        this.running = false;
        this.mainHandler.removeCallbacks(this.retryTask);
        this.mainHandler.removeCallbacks(this.startupTimeoutTask);
        this.clearPendingTimeout();
        this.surfaceLease.releaseSession(this.player);

        MediaSessionHolder mediaSession = this.mediaSession;
        if (mediaSession != null) {
            mediaSession.release();
        }
        this.mediaSession = null;

        try {
            ExoPlayer player = this.player;
            if (player != null) {
                player.removeListener(this.playerListener);
            }
            ExoPlayer player2 = this.player;
            if (player2 != null) {
                player2.release();
            }
        } catch (Throwable throwable) {
            // ignore
        }

        this.player = null;
        Object emptyList = EmptyList.INSTANCE;
        this.subtitleTracks = emptyList;
        this.audioTracks = emptyList;
        this.subtitlesEnabled = false;

        if (instance == this) {
            instance = null;
        }

        Log.d("VodPlaybackService", "[VOD_G67N20] event=service-destroyed");
        super.onDestroy();
    }

    /**
     * Answers FALSE when the service is inactive, has no player, or the lease currently holds a
     * different player. Otherwise the owner is reset to NONE and the player reattached, with the
     * outcome reported through the AnswerCallback that wraps onResult.
     */
    public final void returnToDetail(Function1 onResult) {
        ExoPlayer player = this.player;
        if (this.active && player != null) {
            AnswerCallback token = new AnswerCallback(this, 6, onResult);

            SurfaceLeaseManager lease = this.surfaceLease;

            ExoPlayer currentOwner = lease.player;
            if (currentOwner != player) {
                token.invoke(Boolean.FALSE);
                return;
            }

            lease.owner = SurfaceOwner.NONE;
            lease.attach(player, token);

            String message = "[VOD_SURFACE] transition=FULLSCREEN->DETAIL";
            Log.d("VodSurfaceLease", message);
            return;
        }
        onResult.invoke(Boolean.FALSE);
    }

    /**
     * Returns the existing player when there is one. Otherwise it builds a track selector with
     * autoPlay off, builds a player around it with default seek parameters and the shared
     * listener, resets the track lists, increments both counters and replaces any media session
     * with one bound to the new player.
     */
    public final ExoPlayer ensurePlayer() {
        ExoPlayer existingPlayer = this.player;
        if (existingPlayer != null) {
            return existingPlayer;
        }

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        ConfigBuilder sessionBuilder = trackSelector.buildUponParameters();
        sessionBuilder.autoPlay = false;
        sessionBuilder.setFlag(3, true);
        trackSelector.setParameters(new SessionState(sessionBuilder));

        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        // Fails if this builder has already produced a player, since a builder is only used once.
        RuntimeHooks.checkState(!builder.buildCalled);
        builder.trackSelectorSupplier = new InstanceProvider(1, trackSelector);

        ExoPlayer newPlayer = builder.build();
        SeekParameters seekParameters = SeekParameters.DEFAULT;
        newPlayer.setSeekParameters(seekParameters);
        newPlayer.addListener(this.playerListener);

        this.player = newPlayer;
        Object emptyList = EmptyList.INSTANCE;
        this.subtitleTracks = emptyList;
        this.audioTracks = emptyList;
        this.subtitlesEnabled = false;
        this.playerGeneration++;
        this.playerCreates++;

        MediaSessionHolder existingSession = this.mediaSession;
        if (existingSession != null) {
            existingSession.release();
        }

        SharedCallbacks sessionCallbacks = new SharedCallbacks(5);
        Bundle params = new Bundle();
        Bundle extras = new Bundle();

        CommandSet emptyCommands = CommandSet.EMPTY;

        int baseSize = ((Number) ViewRef.DEFAULT_SIZE.get()).intValue();
        int adjustedSize = baseSize;

        // Below API level 27 the size is raised to at least 320 converted with the display
        // metrics; for example, with a default of 200 and a conversion of 640, 640 is used, while
        // on newer releases the default stays.
        if (Build.VERSION.SDK_INT < 27) {
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            float densityScale = TypedValue.applyDimension(1, 320.0f, metrics);
            adjustedSize = Math.max(baseSize, (int) densityScale);
        }

        SessionBuilder builderSession = new SessionBuilder();
        builderSession.context = this;
        builderSession.priority = -1;
        builderSession.priority = adjustedSize;
        builderSession.enabled = true;

        SessionConfig sessionConfig = new SessionConfig(builderSession);
        MediaSessionAdapter sessionWrapper = new MediaSessionAdapter(sessionConfig);
        this.mediaSession = new MediaSessionHolder(this, newPlayer, emptyCommands, emptyCommands, emptyCommands, sessionCallbacks, params, extras, sessionWrapper);

        String logMessage = "[VOD_G67N20] event=player-created playerGeneration="
            + this.playerGeneration
            + " playerCreates="
            + this.playerCreates;
        Log.d("VodPlaybackService", logMessage);
        return newPlayer;
    }

    /**
     * Does nothing unless a switch is pending. The player is touched only when isSwitchCurrent
     * still holds. Then the saved track is restored, playback is stopped, seeked back, prepared
     * again and set to the old play-when-ready value. Errors there are logged, but the switch
     * state is cleared, the lists refreshed and status emitted either way.
     */
    public final void rollbackAudioSwitch(String reason) {
        if (!this.audioSwitchPending) {
            return;
        }

        ExoPlayer player = this.player;
        long recoveryPos = this.recoveryPositionMs;
        Long recoveryMs = null;
        // A recovery position of 0 counts as unset and falls back to the switch start position;
        // for example, recovery 0 and start 42000 seek to 42000, while recovery 30000 seeks to
        // 30000.
        if (recoveryPos > 0) {
            recoveryMs = recoveryPos;
        }

        if (recoveryMs == null) {
            recoveryMs = this.switchStartPositionMs;
        }

        boolean wasPlaying = this.resumeWhenReady;
        long switchReqId = this.switchRequestId;
        String switchItem = this.switchItemId;

        this.mainHandler.removeCallbacks(this.audioSwitchWatchTask);

        // If the request, item or player has moved on since the switch began, the player belongs
        // to newer work and is left alone; only the bookkeeping is reset.
        if (player != null && this.isSwitchCurrent(player)) {
            try {
                this.restoreAudioTrack(player);
                player.stop();
                player.setSeekParameters(SeekParameters.DEFAULT);
                player.seekTo(recoveryMs.longValue());
                player.prepare();
                player.setPlayWhenReady(wasPlaying);
            } catch (Throwable throwable) {
                Log.w("VodPlaybackService", "[VOD_G67N21D] event=audio-switch-rollback-error", throwable);
            }
        }

        boolean samePlayer = false;
        this.audioSwitchPending = false;
        this.audioSwitchStarted = false;
        this.watchStartMs = 0L;
        this.lastCheckMs = 0L;
        this.deadlineMs = 0L;
        this.switchStartPositionMs = 0L;
        this.recoveryPositionMs = 0L;
        this.resumeWhenReady = false;
        this.switchKey = null;
        this.audioSwitchTrackId = null;
        this.audioSwitchTrack = null;
        this.switchRequestId = 0L;
        this.switchItemId = "";
        this.switchPlayer = null;

        this.refreshTrackLists(player);
        this.emitStatus("audio-track-switch-failed");

        StringBuilder sb = new StringBuilder();
        sb.append("[VOD_G67N21D] event=audio-switch-failed reason=");
        sb.append(reason);
        sb.append(" request=");
        sb.append(switchReqId);
        sb.append(" item=");
        sb.append(switchItem);
        sb.append(" recoveryMs=");
        sb.append(recoveryMs.longValue());
        sb.append(" samePlayer=");
        // samePlayer in the log only records that a player existed at rollback time, not whether
        // isSwitchCurrent held.
        if (player != null) {
            samePlayer = true;
        }
        sb.append(samePlayer);
        sb.append(" playerGeneration=");
        sb.append(this.playerGeneration);

        String fullMessage = sb.toString();
        Log.w("VodPlaybackService", fullMessage);
    }

    /**
     * All five must hold: same switch player and current player, service active, same request id
     * and same item id; any change to one means the switch is stale.
     */
    public final boolean isSwitchCurrent(ExoPlayer player) {
        return this.switchPlayer == player
            && this.player == player
            && this.active
            && this.requestId == this.switchRequestId
            && Intrinsics.areEqual(this.itemId, this.switchItemId);
    }

    /**
     * True only for the latest operation token while the service is active, so any token from
     * before a newer operation or after deactivation is rejected.
     */
    public final boolean isCurrentRequest(long requestId) {
        return requestId == this.operationGeneration && this.active;
    }

    /**
     * Clears any earlier startup wait first so only one listener and one timeout exist at a time.
     * A missing player fails right away with TRUE as the second argument. Otherwise the outcome
     * comes later from the listener, the timeout task after timeoutMs, or the catch block below,
     * whichever sets settled first.
     */
    public final void prepareSource(
        long requestId,
        Candidate candidate,
        long timeoutMs,
        Long deadlineMs,
        long startPositionMs,
        Q4.a_2 onAvailable,
        Q4.p_2 onFailure
    ) {
        this.clearPendingTimeout();

        ExoPlayer player = this.player;
        if (player == null) {
            onFailure.fail("VOD player is unavailable", Boolean.TRUE);
            return;
        }

        // Shared between the listener, the timeout task and this method so only one of them reports.
        Ref.BooleanRef settled = new Ref.BooleanRef();
        String cacheKey = MediaSourceFactory.buildCacheKey(candidate);
        // Negative start positions are clamped to 0 for both the deadline task and
        // setMediaSources.
        long position = startPositionMs >= 0 ? startPositionMs : 0L;
        StartupFrameListener playerListener = new StartupFrameListener(settled, this, requestId, player, cacheKey, onAvailable, onFailure);
        StartupDeadlineTask timeoutTask = new StartupDeadlineTask(settled, this, requestId, player, cacheKey, position, candidate, onFailure, deadlineMs);

        this.playbackListener = playerListener;
        this.pendingTimeoutTask = timeoutTask;
        // The listener is registered and the timeout scheduled before the source is set, so events
        // from the new source reach the listener and a load that never produces anything still
        // ends at the timeout.
        player.addListener(playerListener);
        this.mainHandler.postDelayed(timeoutTask, timeoutMs);

        try {
            MediaSource source = MediaSourceFactory.createMediaSource2(candidate);
            player.setVolume(0.0f);
            // The old track lists are dropped as soon as a new source is built, since they
            // describe the previous media.
            Object emptyList = EmptyList.INSTANCE;
            this.subtitleTracks = emptyList;
            this.audioTracks = emptyList;
            this.subtitlesEnabled = false;
            List items = Collections.singletonList(source);
            player.setMediaSources(items, 0, position);
            player.prepare();
            player.play();
        } catch (Throwable error) {
            // Reports only if neither the listener nor the timeout has already settled; the flag
            // is set before clearing so a racing callback sees it, and failure here passes FALSE
            // as the second argument.
            if (!settled.element) {
                settled.element = true;
                this.clearPendingTimeout();
                String errorMessage = error.getMessage();
                if (errorMessage == null) {
                    errorMessage = "Unable to configure playback source";
                }
                onFailure.fail(errorMessage, Boolean.FALSE);
            }
        }
    }

    /**
     * Clamped at zero; for example, 5 creates with a baseline of 3 give 2, while a baseline of 7
     * gives 0 rather than -2.
     */
    public final int playerCreatesSinceBaseline() {
        int delta = this.playerCreates - this.playerCreatesBaseline;
        return delta >= 0 ? delta : 0;
    }

    /**
     * Stale request ids are ignored with no result. An index inside the candidate list is probed
     * with whatever time is left before deadline plus 45000 ms. An index past the end (or
     * negative) ends with the failure result "No VOD playback candidate succeeded".
     */
    public final void probeCandidate(long requestId, OpenRequest request, int index, long deadline, Q4.l_2 onComplete) {
        if (!this.isCurrentRequest(requestId)) {
            return;
        }

        Object candidates = request.candidates;
        if (index >= 0 && index < ((Collection) candidates).size()) {
            Candidate candidate = (Candidate) ((List) candidates).get(index);

            long now = SystemClock.elapsedRealtime();
            // For example, deadline 10000 and now 50000 give a limit of 55000 and 5000 ms
            // remaining; that probe gets min(8000, 5000) = 5000 ms and the absolute limit 55000.
            // At or after 55000 the remaining time clamps to 0 and the startup times out.
            long limit = deadline + 45000L;
            long remainingTime = limit - now;
            long timeout = remainingTime < 0L ? 0L : remainingTime;
            if (timeout == 0L) {
                int generation = this.playerGeneration;
                int creates = this.playerCreatesSinceBaseline();
                boolean fatalRecoveryUsed = this.fatalRecoveryUsed;
                String message = "VOD startup transaction timed out before first frame";

                OpenResult result = new OpenResult(
                    false,
                    null,
                    0L,
                    0L,
                    0L,
                    generation,
                    creates,
                    fatalRecoveryUsed,
                    message,
                    286
                );
                onComplete.invoke(result);
                return;
            } else {
                String logMessage = "[VOD_G67N20] event=candidate-probe"
                    + " request=" + request.requestId
                    + " candidate=" + candidate.label
                    + " index=" + index
                    + " playerGeneration=" + this.playerGeneration;
                Log.d("VodPlaybackService", logMessage);

                long probeDeadline = limit;

                // The candidate's index and the original deadline are passed to the rejection
                // handler, and the success action gets the deadline too, so later steps measure
                // against the same overall limit.
                this.prepareSource(
                    requestId,
                    candidate,
                    Math.min(8000L, timeout),
                    probeDeadline,
                    request.startPositionMs,
                    new VodCommitAction(this, requestId, request, candidate, deadline, onComplete),
                    new CandidateRejectedHandler(this, requestId, request, candidate, onComplete, index, deadline)
                );
                return;
            }
        }

        int generation = this.playerGeneration;
        int creates = this.playerCreatesSinceBaseline();
        boolean fatalRecoveryUsed = this.fatalRecoveryUsed;
        String message = "No VOD playback candidate succeeded";

        OpenResult result = new OpenResult(
            false,
            null,
            0L,
            0L,
            0L,
            generation,
            creates,
            fatalRecoveryUsed,
            message,
            286
        );
        onComplete.invoke(result);
    }

    /**
     * An error equal to the last reported one is ignored, so repeated callbacks with the same text
     * log and emit only once. The label in the log is the current candidate's label when it has
     * one, and winnerLabel otherwise.
     */
    public final void reportRuntimeError(String error, boolean freshPlayer, PlaybackException throwable) {
        if (Intrinsics.areEqual(this.runtimeError, error)) {
            return;
        }
        this.runtimeError = error;

        String candidateLabel = this.winnerLabel;
        Candidate candidate = this.currentCandidate;
        if (candidate != null) {
            String currentLabel = candidateLabel;
            candidateLabel = candidate.label;
            if (candidateLabel == null) {
                candidateLabel = currentLabel;
            }
        }

        if (throwable != null) {
            String baseMessage = "[VOD_G67N20] event=runtime-error item=" + this.itemId + " candidate=" + candidateLabel + " freshPlayer=" + freshPlayer + " error=" + error;
            Log.e("VodPlaybackService", baseMessage, throwable);
        } else {
            String message = "[VOD_G67N20] event=runtime-error item=" + this.itemId + " candidate=" + candidateLabel + " freshPlayer=" + freshPlayer + " error=" + error;
            Log.e("VodPlaybackService", message);
        }

        this.emitStatus("runtime-error");
    }

    /**
     * Notes whether the lease was in fullscreen before anything is released, then tears down the
     * listener, player and media session, ignoring release errors. ensurePlayer then builds a
     * replacement, muted, with playerGeneration one higher.
     */
    public final void recoverFatalPlayer(Function1 onComplete) {
        ExoPlayer player = this.player;
        SurfaceLeaseManager lease = this.surfaceLease;

        int fullscreenFlag = (lease.owner == SurfaceOwner.FULLSCREEN) ? 1 : 0;

        this.clearPendingTimeout();
        lease.releaseSession(player);

        try {
            if (player != null) {
                player.removeListener(this.playerListener);
            }
            if (player != null) {
                player.release();
            }
        } catch (Throwable e) {
            // ignore
        }

        this.player = null;

        MediaSessionHolder mediaSession = this.mediaSession;
        if (mediaSession != null) {
            mediaSession.release();
        }
        this.mediaSession = null;

        ExoPlayer newPlayer = this.ensurePlayer();
        ((ExoPlayer) newPlayer).setVolume(0.0f);

        int generation = this.playerGeneration;
        int creates = this.playerCreates;
        String surfaceName;
        if (fullscreenFlag != 0) {
            surfaceName = "FULLSCREEN";
        } else {
            surfaceName = "DETAIL";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("[VOD_G67N20] event=fatal-player-recovery playerGeneration=");
        builder.append(generation);
        builder.append(" playerCreates=");
        builder.append(creates);
        builder.append(" surface=");
        builder.append(surfaceName);
        String logMessage = builder.toString();
        Log.d("VodPlaybackService", logMessage);

        // In fullscreen the new player goes straight into fullscreen, onPlayerRecovered is told
        // about it and onComplete gets TRUE at once. Otherwise the new player is attached to the
        // lease and onComplete is handed on as the attach callback.
        if (fullscreenFlag != 0) {
            lease.startFullscreen(newPlayer);
            Function1 recoveredCallback = this.onPlayerRecovered;
            if (recoveredCallback != null) {
                recoveredCallback.invoke(newPlayer);
            }
            onComplete.invoke(Boolean.TRUE);
        } else {
            lease.attach(newPlayer, onComplete);
        }
    }
}
