/*
 * An abstract FrameLayout base that inflates the plateless small lottie progress layout into
 * itself during construction and sets no background.
 */
package progressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class PlatelessSmallProgressBarBase(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        inflate(context, R.layout.view_zendeno_progress_bar_plateless_small_lottie, this)
    }
}
