/*
 * Declares the controls one video player instance offers: looping, volume, speed, play and pause,
 * seeking, position queries and audio track listing and selection.
 */
package app.billing;

public interface VideoPlayerInstanceApi {
    VideoPlayerInstanceApiSetup value = VideoPlayerInstanceApiSetup.INSTANCE;

    void setLooping(boolean looping);

    void setVolume(double volume);

    void setPlaybackSpeed(double speed);

    void play();

    void pause();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getBufferedPosition();

    AudioTrackList getAudioTracks();

    void selectAudioTrack(long groupIndex, long trackIndex);
}
