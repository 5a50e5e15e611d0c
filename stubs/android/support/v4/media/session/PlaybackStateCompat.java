// Stand-in for androidx.media's PlaybackStateCompat: state, position, speed, update time and actions.
package android.support.v4.media.session;

public final class PlaybackStateCompat {
    public static final int STATE_NONE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_BUFFERING = 6;
    /**
     * Values 4 and 5, fast-forwarding and rewinding in androidx.media, have no constants in this
     * stub.
     */
    public static final int STATE_ERROR = 7;

    private final int state;
    private final long position;
    private final float speed;
    private final long updateTime;
    /**
     * Actions and update time are kept without getters, unlike androidx.media.
     */
    private final long actions;

    PlaybackStateCompat(int state, long position, float speed, long updateTime, long actions) {
        this.state = state;
        this.position = position;
        this.speed = speed;
        this.updateTime = updateTime;
        this.actions = actions;
    }

    public int getState() {
        return state;
    }

    public long getPosition() {
        return position;
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    public static final class Builder {
        private int state;
        private long position;
        private float speed;
        private long updateTime;
        private long actions;

        public Builder setActions(long actions) {
            this.actions = actions;
            return this;
        }

        public Builder setState(int state, long position, float speed, long updateTime) {
            this.state = state;
            this.position = position;
            this.speed = speed;
            this.updateTime = updateTime;
            return this;
        }

        public PlaybackStateCompat build() {
            return new PlaybackStateCompat(state, position, speed, updateTime, actions);
        }
    }
}
