/*
 * Restyles a player control when it gains or loses focus. style picks the view kind and effect: 0
 * a TextView, 1 an ImageButton, anything else a TextView chip. highlight picks between the
 * variants within each kind. Styles 0 and 1 tint the view, set or clear its background and animate
 * a scale-up. They also call activity.onFocusGained when focus arrives. A view of the wrong class
 * for its style raises ClassCastException in the cast.
 */
package app.playback2

import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.elmelix.app.NativeVodPlayerActivity

class FocusEffectListener(
    private val highlight: Boolean,
    private val activity: NativeVodPlayerActivity,
    private val style: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (style) {
            0 -> {
                // The highlighted variant keeps the activity's focus background and scales up
                // less, to 1.06 over 110 ms, than the plain variant.
                if (highlight) {
                    (v as TextView).apply {
                        setTextColor(if (hasFocus) 0xFFE8D1FF.toInt() else 0xFFFFFFFF.toInt())
                        background = activity.createFocusBackground()
                        // Cancelling first stops a pending scale from a previous focus change from
                        // overriding this one during fast navigation.
                        animate().cancel()
                        animate().scaleX(if (hasFocus) 1.06f else 1f).scaleY(if (hasFocus) 1.06f else 1f).setDuration(110).start()
                        if (hasFocus) activity.onFocusGained()
                    }
                } else {
                    (v as TextView).apply {
                        setTextColor(if (hasFocus) 0xFFC68AFF.toInt() else 0xFFFFFFFF.toInt())
                        // The plain variant never draws a background; focus shows only through the
                        // text color and the 1.12 scale.
                        background = null
                        animate().cancel()
                        animate().scaleX(if (hasFocus) 1.12f else 1f).scaleY(if (hasFocus) 1.12f else 1f).setDuration(120).start()
                        if (hasFocus) activity.onFocusGained()
                    }
                }
            }
            1 -> {
                if (highlight) {
                    (v as ImageButton).apply {
                        setColorFilter(if (hasFocus) 0xFFE8D1FF.toInt() else 0xFFFFFFFF.toInt())
                        background = activity.createFocusBackground()
                        animate().cancel()
                        animate().scaleX(if (hasFocus) 1.06f else 1f).scaleY(if (hasFocus) 1.06f else 1f).setDuration(110).start()
                        if (hasFocus) activity.onFocusGained()
                    }
                } else {
                    (v as ImageButton).apply {
                        // Icons are tinted through a color filter rather than a text color, with a
                        // slightly larger 1.14 scale than text.
                        setColorFilter(if (hasFocus) 0xFFC68AFF.toInt() else 0xFFFFFFFF.toInt())
                        background = null
                        animate().cancel()
                        animate().scaleX(if (hasFocus) 1.14f else 1f).scaleY(if (hasFocus) 1.14f else 1f).setDuration(120).start()
                        if (hasFocus) activity.onFocusGained()
                    }
                }
            }
            else -> {
                (v as TextView).apply {
                    // Chip text is black whenever the chip is focused or highlighted, and white
                    // only when it is neither.
                    setTextColor(if (hasFocus || highlight) Color.BLACK else Color.WHITE)
                    background = activity.createChipBackground(hasFocus, highlight)
                }
            }
        }
    }
}
