/*
 * An abstract FrameLayout base that inflates the lottie progress layout into itself and applies
 * the bg_progress background during construction, with no timing logic.
 */
package progressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class ProgressBarBase(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        inflate(context, R.layout.view_zendeno_progress_bar_lottie, this)

        setBackgroundResource(R.drawable.bg_progress)
    }
}
