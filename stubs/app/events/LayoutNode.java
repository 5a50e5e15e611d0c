// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.events;

public class LayoutNode extends app.events.Player {
    public androidx.media3.exoplayer.ExoPlayer exoPlayer;
    public app.events.LayoutState layoutState;
    public void addListener(app.events.BridgeListener a0) {
    }
    public static void applyTo(app.player.SetSpeedCommand a0) {
    }
    public void checkThread() {
    }
    public app.common.AudioSettings getAudioSettings() {
        throw new UnsupportedOperationException();
    }
    public Object getAvailableCommands() {
        throw new UnsupportedOperationException();
    }
    public app.common.CommandFlags getCommandFlags() {
        throw new UnsupportedOperationException();
    }
    public app.text.SubtitleCues getCues() {
        throw new UnsupportedOperationException();
    }
    public app.common.DeviceDetails getDeviceDetails() {
        throw new UnsupportedOperationException();
    }
    public int getDeviceVolume() {
        throw new UnsupportedOperationException();
    }
    public app.common.MetadataInfo getMediaMetadata() {
        throw new UnsupportedOperationException();
    }
    public boolean getPlayWhenReady() {
        throw new UnsupportedOperationException();
    }
    public app.common.SetSpeedCommand getPlaybackSpeed() {
        throw new UnsupportedOperationException();
    }
    public int getPlaybackState() {
        throw new UnsupportedOperationException();
    }
    public app.common.PlaybackFailure getPlayerError() {
        throw new UnsupportedOperationException();
    }
    public app.common.MetadataInfo getPlaylistMetadata() {
        throw new UnsupportedOperationException();
    }
    public app.common.PositionInfo getPositionInfo() {
        throw new UnsupportedOperationException();
    }
    public int getRepeatMode() {
        throw new UnsupportedOperationException();
    }
    public long getSeekBackIncrement() {
        throw new UnsupportedOperationException();
    }
    public long getSeekForwardIncrement() {
        throw new UnsupportedOperationException();
    }
    public app.events.SessionPosition getSessionPosition() {
        throw new UnsupportedOperationException();
    }
    public boolean getShuffleMode() {
        throw new UnsupportedOperationException();
    }
    public int getSuppressionReason() {
        throw new UnsupportedOperationException();
    }
    public app.common.MediaTimeline getTimeline() {
        throw new UnsupportedOperationException();
    }
    public app.common.TrackGroups getTracks() {
        throw new UnsupportedOperationException();
    }
    public app.common.VideoSizeInfo getVideoSize() {
        throw new UnsupportedOperationException();
    }
    public float getVolume() {
        throw new UnsupportedOperationException();
    }
    public void invalidateLayout() {
    }
    public boolean isCommandAvailable(int a0) {
        throw new UnsupportedOperationException();
    }
    public boolean isDeviceMuted() {
        throw new UnsupportedOperationException();
    }
    public boolean isLoading() {
        throw new UnsupportedOperationException();
    }
    public boolean isPlaying() {
        throw new UnsupportedOperationException();
    }
    public void measureChildren(Object a0, Object a1, java.util.List a2) {
    }
    public void resetLayout() {
    }
}
