/*
 * Restyles player controls on focus changes, with style choosing one of five looks applied to a
 * TextView. Styles 1, 2 and 3 swap text color and background between focused and unfocused states.
 * Style 0 depends on TV mode rather than focus, and styles 0 and 3 reset scale to 1. Only styles 0
 * and 3 call activity.onFocusGained, and only when focus is gained.
 */
package app.playback2

import android.view.View
import android.widget.TextView
import com.elmelix.app.NativeVodPlayerActivity

class PlayerFocusListener(private val activity: NativeVodPlayerActivity, private val style: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (style) {
            0 -> {
                (v as TextView).apply {
                    // TV mode sets the square size (58 versus 50) and the oval and text colors;
                    // focus itself does not change the look in this style.
                    val tvMode = activity.isTvMode()
                    activity.styleSquareView(this, if (tvMode) 58 else 50)
                    background = NativeVodPlayerActivity.createOvalDrawable(if (tvMode) 0xFFFFFFFF.toInt() else 0xFFC68AFF.toInt())
                    setTextColor(if (tvMode) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
                    if (hasFocus) activity.onFocusGained()
                    // The scale is forced back to 1 so this control never keeps an enlarged size
                    // from another focus effect.
                    scaleX = 1f
                    scaleY = 1f
                }
            }
            1 -> {
                (v as TextView).apply {
                    setTextColor(if (hasFocus) 0xFF000000.toInt() else 0xFFE8D1FF.toInt())
                    // Both fill and border come from one colour on focus and from separate colours
                    // when unfocused.
                    background = activity.createRoundedBackground(if (hasFocus) 0xFFC68AFF.toInt() else 0x182D1B46, if (hasFocus) 0xFFC68AFF.toInt() else 0x66C68AFF, 10)
                }
            }
            2 -> {
                (v as TextView).apply {
                    setTextColor(if (hasFocus) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
                    background = activity.createRoundedBackground(if (hasFocus) 0xF2FFFFFF.toInt() else 0x25000000, if (hasFocus) 0xF2FFFFFF.toInt() else 0x66FFFFFF, 12)
                }
            }
            3 -> {
                (v as TextView).apply {
                    // Sized to 44 regardless of TV mode or focus.
                    activity.styleSquareView(this, 44)
                    if (hasFocus) {
                        setTextColor(0xFF000000.toInt())
                        background = NativeVodPlayerActivity.createOvalDrawable(0xFFC68AFF.toInt())
                        activity.onFocusGained()
                    } else {
                        setTextColor(0xFFFFFFFF.toInt())
                        background = NativeVodPlayerActivity.createOvalDrawable(0x22000000)
                    }
                    scaleX = 1f
                    scaleY = 1f
                }
            }
            else -> {
                (v as TextView).apply { activity.applyChipStyle(this, hasFocus, tag == "selected") }
            }
        }
    }
}
