// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.events;

public class PlayerSnapshot {
    public static app.events.DEFAULT DEFAULT;
    public PlayerSnapshot(app.common.PlaybackFailure a0, int a1, app.events.SessionPosition a2, app.common.PositionInfo a3, app.common.PositionInfo a4, int a5, app.common.SetSpeedCommand a6, int a7, boolean a8, app.common.VideoSizeInfo a9, app.common.MediaTimeline a10, int a11, app.common.MetadataInfo a12, float a13, float a14, app.common.AudioSettings a15, int a16, app.text.SubtitleCues a17, app.common.DeviceDetails a18, int a19, boolean a20, boolean a21, int a22, int a23, int a24, boolean a25, boolean a26, app.common.MetadataInfo a27, long a28, long a29, long a30, app.common.TrackGroups a31, app.common.CommandFlags a32) {}
}
