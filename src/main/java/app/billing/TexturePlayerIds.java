/*
 * Holds a player id and a texture id as an immutable pair that is compared field by field, so
 * equal pairs give equal hashes and can serve as map or set keys.
 */
package app.billing;

/**
 * Pigeon TexturePlayerIds: the player id and the texture id, which need not match.
 */
public final class TexturePlayerIds {
    public final long playerId;
    public final long textureId;

    public TexturePlayerIds(long playerId, long textureId) {
        this.playerId = playerId;
        this.textureId = textureId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TexturePlayerIds ids && ids.playerId == playerId && ids.textureId == textureId;
    }

    @Override
    public int hashCode() {
        // Example: ids (1, 2) hash to 1 * 31 + 2 = 33, while (2, 1) gives 2 * 31 + 1 = 63, so
        // swapped pairs stay apart.
        return Long.hashCode(playerId) * 31 + Long.hashCode(textureId);
    }

    @Override
    public String toString() {
        return "TexturePlayerIds(playerId=" + playerId + ", textureId=" + textureId + ")";
    }
}
