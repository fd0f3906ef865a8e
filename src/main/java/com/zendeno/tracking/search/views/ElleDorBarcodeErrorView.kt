/*
 * Shows a barcode error panel after a delay. scheduleHide drops any pending post and, unless the
 * panel is already visible, queues a main-thread runnable that makes it visible after 10 seconds
 * and announces the error text; hideError and detaching from the window both drop that post.
 */
package com.zendeno.tracking.search.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import elledor.DrawableRes
import elledor.LayoutRes
import com.zendeno.common.translations.R.string as StringIds

internal class ElleDorBarcodeErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val handler = Handler(Looper.getMainLooper())
    private val showErrorRunnable = Runnable { showErrorMessage() }

    init {
        inflate(context, LayoutRes.view_search_barcode_error, this)

        orientation = VERTICAL
        setHorizontalGravity(Gravity.CENTER)
        setBackgroundResource(DrawableRes.bg_search_barcode_error)
    }

    private fun showErrorMessage() {
        announceForAccessibility(resources.getString(StringIds.tracking_search_barcode_error_info))
        visibility = View.VISIBLE
    }

    private fun cancelScheduledHide() {
        // A null token removes every queued post of this runnable, so at most one delayed show
        // stays pending.
        handler.removeCallbacks(showErrorRunnable, null)
    }

    fun hideError() {
        visibility = View.GONE
        cancelScheduledHide()
    }

    fun scheduleHide(hideImmediately: Boolean) {
        cancelScheduledHide()
        // With true the panel is gone first, so the delayed show is always queued; with false a
        // visible panel stays as it is and nothing is queued.
        if(hideImmediately) visibility = View.GONE
        if(visibility == View.VISIBLE) return
        handler.postDelayed(showErrorRunnable, 10_000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelScheduledHide()
    }
}
