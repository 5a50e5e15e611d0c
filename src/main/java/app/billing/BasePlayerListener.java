/*
 * Abstract media3 Player.Listener that turns player callbacks into messages on one event queue:
 * playback state, selected track id, errors and loading changes. Each handler appends one event to
 * the queue held in eventSink.target and flushes it at once. The exception is error code 1002,
 * which restarts the player and sends nothing. Subclasses supply onFirstReady, which runs the
 * first time the player reports state 3.
 */
package app.billing;

import androidx.media3.exoplayer.ExoPlayer;

import events.EventQueue;
import iterators.ListCursor;
import libraryversion.TaggedDispatcher;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player.Listener;
import media.TrackGroupInfo;
import media.TrackGroupSpec;
import androidx.media3.common.Tracks;

public abstract class BasePlayerListener implements Listener {
  public final ExoPlayer player;
  public final TaggedDispatcher eventSink;
  /**
   * Set on the first state 3 and never reset here, so onFirstReady runs at most once per listener.
   */
  public boolean readyHandled = false;

  public BasePlayerListener(ExoPlayer exoPlayer, TaggedDispatcher eventSink) {
    this.player = exoPlayer;
    this.eventSink = eventSink;
  }

  public abstract void onFirstReady();

  @Override
  public final void onPlaybackStateChanged(int state) {
    PlaybackState stateMessage;
    switch (state) {
      case 1:
        stateMessage = PlaybackState.IDLE;
        break;
      case 2:
        stateMessage = PlaybackState.BUFFERING;
        break;
      case 3:
        if (!readyHandled) {
          readyHandled = true;
          onFirstReady();
        }
        stateMessage = PlaybackState.READY;
        break;
      case 4:
        stateMessage = PlaybackState.ENDED;
        break;
      default:
        stateMessage = PlaybackState.UNKNOWN;
        break;
    }

    EventQueue queue = (EventQueue) eventSink.target;
    queue.pending.add(
            new PlaybackStateEvent(stateMessage));
    queue.flush();
  }

  @Override
  public final void onTracksChanged(Tracks tracks) {
    String trackId = null;
    ListCursor it = tracks.groups.listIterator(0);
    int groupIdx = 0;
    outer:
    while (it.hasNext()) {
      TrackGroupInfo group = (TrackGroupInfo) it.next();
      TrackGroupSpec format = group.mediaGroup;
      boolean[] trackSelected = group.trackSelected;
      // Only groups of type 1 are searched, but groupIdx counts every group, so the id is the
      // group's position among all groups: track 1 selected in the third group gives "2_1". If no
      // such track is selected, trackId stays null and an event with a null id is still sent.
      if (format.type == 1) {
        for (boolean b : trackSelected) {
          if (b) {
            for (int i = 0; i < group.length; i++) {
              if (trackSelected[i]) {
                trackId = groupIdx + "_" + i;
                break outer;
              }
            }
            break;
          }
        }
      }
      groupIdx++;
    }
    EventQueue queue = (EventQueue) eventSink.target;
    queue.pending.add(
            new AudioTrackChangedEvent(trackId));
    queue.flush();
  }

  @Override
  public final void onPlayerError(PlaybackException exception) {
    // Error code 1002 is handled in place by seeking to the default position and preparing again,
    // with no ErrorEvent sent.
    if (exception.errorCode == 1002) {
      ((ExoPlayer) player).seekToDefaultPosition();
      ((ExoPlayer) player).prepare();
      return;
    }
    String msg = "Video player had error " + exception;
    EventQueue queue = (EventQueue) eventSink.target;
    ErrorEvent event = new ErrorEvent();
    event.message = msg;
    queue.pending.add(event);
    queue.flush();
  }

  @Override
  public final void onIsLoadingChanged(boolean isLoading) {
    EventQueue queue = (EventQueue) eventSink.target;
    queue.pending.add(
            new LoadingStateEvent(isLoading));
    queue.flush();
  }
}
