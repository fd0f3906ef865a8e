package app.core

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Helpers for views laid out edge to edge.
 */
object ViewExtensions {

    /**
     * Keeps the top padding of [view] equal to the height of the status bar, so that a view drawn
     * behind the status bar (such as DummyStatusBarView) is exactly as tall as the bar. The other
     * paddings are left as they are. Insets are requested again right away, so a view that is
     * already attached is padded without waiting for the next layout pass.
     */
    fun applyStatusBarPadding(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.setPadding(v.paddingLeft, statusBarTop, v.paddingRight, v.paddingBottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
