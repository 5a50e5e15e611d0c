package app.billing;

/**
 * Pigeon AndroidVideoPlayerApi: the plugin-wide calls Dart makes (AndroidVideoPlayerApiSetup binds them).
 */
public interface AndroidVideoPlayerApi {
    void initialize();

    long createPlayer(CreationOptions options);

    TexturePlayerIds createTexturePlayer(CreationOptions options);

    void disposePlayer(long playerId);

    void setMixWithOthers(boolean mixWithOthers);

    String getLookupKeyForAsset(String asset, String packageName);
}
