/*
 * Registers one Pigeon channel per AndroidVideoPlayerApi call under a shared name prefix. Each
 * handler decodes its positional arguments and passes them to the api. A null api binds null
 * handlers on the same six names instead.
 */
package app.billing;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Pigeon AndroidVideoPlayerApi.setUp: binds (api null: unbinds) the plugin-wide channels.
 */
public final class AndroidVideoPlayerApiSetup {
    public static final String PREFIX = "dev.flutter.pigeon.video_player_android.AndroidVideoPlayerApi.";

    private AndroidVideoPlayerApiSetup() {
    }

    public static void setUp(BinaryMessenger messenger, AndroidVideoPlayerApi api) {
        // Calls without a return value return null from the lambda, so the reply carries no value.
        PigeonChannels.bind(messenger, PREFIX + "initialize", api == null ? null : args -> {
            api.initialize();
            return null;
        });
        // Both create channels take CreationOptions as argument 0 and reply with what the api
        // returns: a player id or a TexturePlayerIds.
        PigeonChannels.bind(messenger, PREFIX + "createForPlatformView", api == null ? null
                : args -> api.createPlayer((CreationOptions) args.get(0)));
        PigeonChannels.bind(messenger, PREFIX + "createForTextureView", api == null ? null
                : args -> api.createTexturePlayer((CreationOptions) args.get(0)));
        PigeonChannels.bind(messenger, PREFIX + "dispose", api == null ? null : args -> {
            api.disposePlayer(PigeonChannels.longArg(args, 0));
            return null;
        });
        PigeonChannels.bind(messenger, PREFIX + "setMixWithOthers", api == null ? null : args -> {
            api.setMixWithOthers((Boolean) args.get(0));
            return null;
        });
        PigeonChannels.bind(messenger, PREFIX + "getLookupKeyForAsset", api == null ? null
                : args -> api.getLookupKeyForAsset((String) args.get(0), (String) args.get(1)));
    }
}
