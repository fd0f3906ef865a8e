/*
 * show() makes the view visible at once and stamps startTime from elapsedRealtime. hide() hides
 * right away once TIME_TO_SHOW has passed since that stamp. Otherwise hide() posts hideAction for
 * the rest of the interval. The flags track requests and posted callbacks between these calls.
 */
package progressbar

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Progress view that delays a hide until 500ms after its recorded display time.
 * If a hide is requested before it gets displayed, it doesn't get displayed at all.
 */
abstract class DelayedProgressView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        inflate(context, R.layout.view_zendeno_progress_bar_lottie, this)

        setBackgroundResource(R.drawable.bg_progress)
    }

    private var startTime = -1L
    private var showRequested = false
    private var hideRequested = false
    private var showPending = false
    private var hidePending = false

    fun hide() {
        // A hide without a preceding show is ignored.
        if (!showRequested) return

        hideRequested = true
        showRequested = false
        showPending = false

        removeCallbacks(showAction)

        val currentTime = SystemClock.elapsedRealtime()
        val timeDiff = currentTime - startTime

        // Example: show at 1000 ms and hide at 1200 ms gives timeDiff 200, so hideAction is posted
        // 300 ms later. A startTime of -1 hides immediately.
        if (timeDiff >= TIME_TO_SHOW || startTime == -1L) {
            visibility = View.GONE
        } else if (!hidePending) {
            postDelayed(hideAction, TIME_TO_SHOW - timeDiff)
            hidePending = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops posted callbacks so a delayed hide does not run after detach.
        cancelPending()
    }

    fun show() {
        showRequested = true
        startTime = SystemClock.elapsedRealtime()

        hideRequested = false
        hidePending = false
        showPending = false

        // Cancels a delayed hide so it cannot hide the newly shown view.
        removeCallbacks(hideAction)
        removeCallbacks(showAction)

        visibility = View.VISIBLE
    }

    private fun cancelPending() {
        removeCallbacks(hideAction)
        removeCallbacks(showAction)
    }

    private val hideAction = {
        hidePending = false
        startTime = -1
        visibility = View.GONE
    }

    private val showAction = {
        showPending = false
        if (!hideRequested) {
            startTime = SystemClock.elapsedRealtime()
            visibility = View.VISIBLE
        }
    }

    /**
     * This block sits below the hideAction and showAction initializers. Init code runs in
     * declaration order, so moving it up would make show() call removeCallbacks with uninitialized
     * actions.
     */
    init {
        if (visibility == View.VISIBLE) {
            show()
        }
    }

    companion object {
        /**
         * Milliseconds, compared against differences of SystemClock.elapsedRealtime.
         */
        private const val TIME_TO_SHOW = 500L
    }
}
