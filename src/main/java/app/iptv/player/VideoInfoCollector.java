package app.iptv.player;

import app.billing.BasePlayerListener;
import app.billing.InitializedEvent;

import app.bridge.Formatter;

import D1.G_2;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.Objects;

public final class VideoInfoCollector extends BasePlayerListener {
    @Override
    public final void onFirstReady() {
        u0.t_2 p = (u0.t_2) this.player;
        p.l1();
        n0.q format = p.V;
        // Fails fast when no video format is known at first ready.
        Objects.requireNonNull(format);
        // Rotation is carried as a Formatter code. Codes 2 and 4 are the quarter turns handled
        // below.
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
        long max = p.getDuration();
        // The event's fourth value is the rotation converted back to degrees, which is 0 after a
        // swap.
        int bitRate = Formatter.toDegrees(rotation);
        G_2 sink = (G_2) this.eventSink.q_2;
        InitializedEvent event = new InitializedEvent(max, width, height, bitRate);
        ((ArrayList) sink.r_3).add(event);
        // The event is queued in the list before Q is called.
        sink.Q();
    }

    public VideoInfoCollector(ExoPlayer player, Y3.c_2 eventSink) {
        super(player, eventSink);
    }
}
