/*
 * On the player's first ready state, reads its video format and duration, adjusts the dimensions
 * for quarter-turn rotation, and queues an InitializedEvent on the EventQueue behind the
 * dispatcher, which is then flushed.
 */
package app.iptv.player;

import app.billing.BasePlayerListener;
import app.billing.InitializedEvent;

import app.bridge.Formatter;

import events.EventQueue;
import libraryversion.TaggedDispatcher;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.Objects;

public final class VideoInfoCollector extends BasePlayerListener {
    @Override
    public final void onFirstReady() {
        ExoPlayer exoPlayer = this.player;
        n0.q format = exoPlayer.getVideoFormat();
        // Throws NullPointerException when the player has no video format at this point.
        Objects.requireNonNull(format);
        int rotation = Formatter.fromDegrees(format.z);
        int width = format.u;
        int height = format.v;
        // Quarter turns swap the reported dimensions.
        if (rotation == 2 || rotation == 4) {
            rotation = Formatter.fromDegrees(0);
            int swap = width;
            width = height;
            height = swap;
        }
        long duration = exoPlayer.getDuration();
        // Example: a 90 degree format swaps its sizes and is reported as the degrees of
        // Formatter.fromDegrees(0).
        int rotationDegrees = Formatter.toDegrees(rotation);
        EventQueue sink = (EventQueue) this.eventSink.target;
        InitializedEvent event = new InitializedEvent(duration, width, height, rotationDegrees);
        sink.pending.add(event);
        // The event is queued in the list before flush is called.
        sink.flush();
    }

    public VideoInfoCollector(ExoPlayer player, TaggedDispatcher eventSink) {
        super(player, eventSink);
    }
}
