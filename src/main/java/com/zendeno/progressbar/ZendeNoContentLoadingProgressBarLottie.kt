package com.zendeno.progressbar

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

/**
 * FrameLayout whose show and hide are debounced: show waits MIN_SHOW_TIME before appearing, and
 * once shown it stays at least MIN_SHOW_TIME before hiding.
 */
open class ZendeNoContentLoadingProgressBarLottie @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    init {
        inflate(context, R.layout.view_zendeno_progress_bar_lottie, this)
        setBackgroundResource(R.drawable.bg_progress)
    }

    private var visibleRequested = false
    private var hideRequested = false
    private var showScheduled = false
    private var hideScheduled = false
    private var showStartTime: Long = -1
    /**
     * Clears showStartTime so a later hide() treats the bar as never shown and hides at once.
     */
    private val hideAction = Runnable {
        hideScheduled = false
        showStartTime = -1
        visibility = View.GONE
    }
    private val showAction = Runnable {
        showScheduled = false
        // A hide() that came during the delay cancels this show, so a load shorter than
        // MIN_SHOW_TIME never flashes the bar.
        if (!hideRequested) {
            showStartTime = SystemClock.elapsedRealtime()
            visibility = View.VISIBLE
        }
    }

    /**
     * Runs after the first init block and after the properties above exist, so showNow() can
     * safely touch the runnables.
     */
    init {
        // A view that starts out visible is shown without the delay
        if (visibility == View.VISIBLE) {
            showNow()
        }
    }

    /**
     * Shows the progress UI.
     *
     *
     * The progress UI may be shown after short delay or may not be
     * made visible at all if [hide] is called before the
     * progress UI is shown.
     *
     * @see hide
     */
    fun show() {
        // Repeated show() calls keep the first pending delay instead of restarting it.
        if (visibleRequested) {
            return
        }
        visibleRequested = true
        // -1 marks "not yet shown"; showAction sets the real start time when it fires.
        showStartTime = -1
        hideRequested = false
        hideScheduled = false
        // Cancels a pending delayed hide so a quick hide/show pair leaves the bar visible.
        removeCallbacks(hideAction)
        if (!showScheduled) {
            // The show delay reuses MIN_SHOW_TIME, so both the delay and the minimum display time
            // are 500 ms.
            postDelayed(showAction, MIN_SHOW_TIME)
            showScheduled = true
        }
    }

    /**
     * Show the progress UI right now, without a delay.
     */
    fun showNow() {
        visibleRequested = true
        // Leaves showStartTime at -1, so hide() after showNow() hides immediately with no minimum
        // display time.
        showStartTime = -1
        hideRequested = false
        hideScheduled = false
        showScheduled = false
        removeCallbacks(hideAction)
        removeCallbacks(showAction)
        visibility = View.VISIBLE
    }

    /**
     * Hides the progress UI.
     *
     *
     * The progress UI may not be hidden at the instant this method is called if the
     * progress UI should have been shown for at least some minimum time.
     *
     * @see show
     */
    fun hide() {
        // Without a prior show() or showNow() this is a no-op.
        if (!visibleRequested) {
            return
        }
        hideRequested = true
        visibleRequested = false
        showScheduled = false
        removeCallbacks(showAction)
        val showStart = showStartTime
        val now = SystemClock.elapsedRealtime()
        val showDuration = now - showStart
        // Example: shown at 1000 ms, hide at 1200 ms gives showDuration 200, so hiding is posted
        // for 300 ms later. With showStart -1 the bar never appeared and hides right away.
        if (showDuration < MIN_SHOW_TIME && showStart != (-1L)) {
            // Hide is scheduled to occur based on when the progress bar was shown, regardless of
            // whether visible is actually true or not.
            if (!hideScheduled) {
                postDelayed(hideAction, MIN_SHOW_TIME - showDuration)
                hideScheduled = true
            }
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Pending runnables are dropped on detach, so a view detached mid-delay keeps whatever
     * visibility it had.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPendingCallbacks()
    }

    private fun cancelPendingCallbacks() {
        removeCallbacks(showAction)
        removeCallbacks(hideAction)
    }

    companion object {
        private const val MIN_SHOW_TIME = 500L
    }
}
