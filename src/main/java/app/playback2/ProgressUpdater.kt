/*
 * Redraws the playback progress bar from a position and duration captured when the Runnable is
 * built. It is applied later against the activity's progress views. The played bar's width and the
 * thumb's offset are scaled to the track width. When the duration is unknown, the bar and thumb
 * are hidden and the track dims. The accessibility description is also updated.
 */
package app.playback2

import android.view.View
import android.widget.FrameLayout
import com.elmelix.app.NativeVodPlayerActivity

class ProgressUpdater(
    private val activity: NativeVodPlayerActivity,
    private val durationMs: Long,
    private val positionMs: Long
) : Runnable {
    override fun run() {
        with(activity) {
            val trackWidth = progressContainer.width
            // A track that has not been laid out yet has no width, so nothing changes and a later
            // run must redo the update.
            if (trackWidth <= 0) return
            val hasDuration = durationMs > 0
            // Example: track 500 px, position 30000 of 120000 ms gives 125 px; a position past the
            // duration is clamped to the full track.
            val playedWidth = (if (hasDuration) (positionMs.toDouble() / durationMs * trackWidth).toInt() else 0).coerceIn(0, trackWidth)
            (progressPlayed.layoutParams as FrameLayout.LayoutParams).apply {
                this.width = playedWidth
                progressPlayed.layoutParams = this
            }
            progressPlayed.visibility = if (hasDuration) View.VISIBLE else View.INVISIBLE
            progressThumb.visibility = if (hasDuration) View.VISIBLE else View.INVISIBLE
            if (hasDuration) {
                // Centre the thumb on the played edge while keeping it inside the track
                val markerWidth = dp(10)
                // On a track narrower than the thumb, maxX becomes 0 and the thumb sits at the
                // start.
                val maxX = (trackWidth - markerWidth).let { if (it < 0) 0 else it }
                // With a played width of 125 and a 20-pixel thumb, translationX becomes 115,
                // centring the thumb on the edge.
                progressThumb.translationX = (playedWidth - markerWidth / 2).coerceIn(0, maxX).toFloat()
            } else {
                progressThumb.translationX = 0f
            }
            progressContainer.alpha = if (hasDuration) 1f else 0.58f
            progressContainer.contentDescription = if (hasDuration) {
                "Playback position ${NativeVodPlayerActivity.formatTime(positionMs)} of ${NativeVodPlayerActivity.formatTime(durationMs)}"
            } else {
                "Playback position ${NativeVodPlayerActivity.formatTime(positionMs)}, total duration unavailable"
            }
        }
    }
}
