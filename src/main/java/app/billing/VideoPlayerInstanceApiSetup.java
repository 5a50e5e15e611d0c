/*
 * Binds the message channels through which Dart drives one player instance. Each call name is
 * appended to the shared prefix plus an optional suffix to form a channel name. The handler
 * decodes the argument list and calls the matching VideoPlayerInstanceApi method. Void calls reply
 * null, and the position and audio-track getters reply with their return value. With a null api,
 * every channel name gets a null handler instead, as when unbinding.
 */
package app.billing;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Pigeon VideoPlayerInstanceApi's companion: setUp binds (api null: unbinds) one player's channels,
 * each named with the player id as suffix.
 */
public final class VideoPlayerInstanceApiSetup {
    public static final String PREFIX = "dev.flutter.pigeon.video_player_android.VideoPlayerInstanceApi.";
    public static final VideoPlayerInstanceApiSetup INSTANCE = new VideoPlayerInstanceApiSetup();

    public static void setUp(BinaryMessenger messenger, VideoPlayerInstanceApi api, String suffix) {
        // An empty suffix leaves the names bare, while suffix "7" gives prefix + "play.7", so each
        // player id gets its own set of channels.
        String end = suffix.isEmpty() ? "" : "." + suffix;
        // Arguments arrive as a list in Dart call order, so index 0 is the call's first parameter.
        PigeonChannels.bind(messenger, PREFIX + "setLooping" + end, api == null ? null : args -> {
            api.setLooping((Boolean) args.get(0));
            return null;
        });
        PigeonChannels.bind(messenger, PREFIX + "setVolume" + end, api == null ? null : args -> {
            // The value is cast to Number rather than Double, so any boxed numeric type the codec
            // delivers is converted.
            api.setVolume(((Number) args.get(0)).doubleValue());
            return null;
        });
        PigeonChannels.bind(messenger, PREFIX + "setPlaybackSpeed" + end, api == null ? null : args -> {
            api.setPlaybackSpeed(((Number) args.get(0)).doubleValue());
            return null;
        });
        PigeonChannels.bind(messenger, PREFIX + "play" + end, api == null ? null : args -> {
            api.play();
            return null;
        });
        PigeonChannels.bind(messenger, PREFIX + "pause" + end, api == null ? null : args -> {
            api.pause();
            return null;
        });
        PigeonChannels.bind(messenger, PREFIX + "seekTo" + end, api == null ? null : args -> {
            api.seekTo(PigeonChannels.longArg(args, 0));
            return null;
        });
        PigeonChannels.bind(messenger, PREFIX + "getCurrentPosition" + end, api == null ? null
                : args -> api.getCurrentPosition());
        PigeonChannels.bind(messenger, PREFIX + "getBufferedPosition" + end, api == null ? null
                : args -> api.getBufferedPosition());
        PigeonChannels.bind(messenger, PREFIX + "getAudioTracks" + end, api == null ? null
                : args -> api.getAudioTracks());
        PigeonChannels.bind(messenger, PREFIX + "selectAudioTrack" + end, api == null ? null : args -> {
            // Group index comes first, then the track index within that group, in the order
            // selectAudioTrack takes them.
            api.selectAudioTrack(PigeonChannels.longArg(args, 0), PigeonChannels.longArg(args, 1));
            return null;
        });
    }
}
