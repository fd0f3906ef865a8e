package com.melsanor.apputils.common.ui

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * Works the same as Androids [ProgressBar], but the [show] and [hide] methods helps to avoid
 * flickering.
 *
 * When [show] is called, nothing will happen unless the progress indicator has not been [hide]
 * within 500 ms of the first [show].
 *
 * When [hide] is called, the progress indicator will be visible for a minimum of 500 ms since
 * it was last shown to avoid a quick flicker.
 */
@Deprecated("Use the class from AndroidX instead", ReplaceWith("ContentLoadingProgressBar", "androidx.core.widget.ContentLoadingProgressBar"), DeprecationLevel.ERROR)
open class ContentLoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {

    private var showRequested = false
    private var showStartTime = -1L
    private var hideScheduled = false
    private var showScheduled = false
    private var hideRequested = false

    /**
     * Clears showStartTime so a later hide without a new show hides at once instead of waiting.
     */
    private val hideAction = Runnable {
        hideScheduled = false
        showStartTime = -1L
        visibility = View.GONE
    }
    private val showAction = Runnable {
        showScheduled = false
        // A hide that arrives before this delayed show runs keeps the bar from appearing at all.
        if (!hideRequested) {
            showStartTime = SystemClock.elapsedRealtime()
            visibility = View.VISIBLE
        }
    }

    init {
        // A bar inflated as visible is treated as shown, so a later hide takes effect.
        if (visibility == View.VISIBLE) {
            showNow()
        }
    }

    private fun removePendingActions() {
        removeCallbacks(hideAction)
        removeCallbacks(showAction)
    }

    fun hide() {
        if (!showRequested) return

        hideRequested = true
        showRequested = false
        showScheduled = false

        removeCallbacks(showAction)

        val timeSinceStart = SystemClock.elapsedRealtime() - showStartTime
        // For example, shown 200 ms ago gives a hide posted 300 ms later, so the bar stays visible
        // for 500 ms. -1 means it was never shown, so it hides at once.
        if (timeSinceStart < 500 && showStartTime != -1L) {
            // Avoids posting a second hide when hide is called again while one is pending.
            if (!hideScheduled) {
                postDelayed(hideAction, 500 - timeSinceStart)
                hideScheduled = true
            }
        } else {
            visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending callbacks are dropped so they cannot change visibility after the view leaves the
        // window.
        removePendingActions()
    }

    fun show() {
        // A repeated show keeps the original 500 ms delay instead of restarting it.
        if (showRequested) return

        showRequested = true
        showStartTime = -1L
        hideRequested = false
        hideScheduled = false

        removeCallbacks(hideAction)

        if (!showScheduled) {
            postDelayed(showAction, 500)
            showScheduled = true
        }
    }

    fun showNow() {
        showRequested = true
        showStartTime = -1L
        hideRequested = false
        hideScheduled = false
        showScheduled = false

        removeCallbacks(hideAction)
        removeCallbacks(showAction)

        visibility = View.VISIBLE
    }
}
