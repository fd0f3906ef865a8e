/*
 * Waits for a global layout before calling back into the fragment, because the toolbar slide uses
 * the container's measured height, which is zero before layout. The layout listener is added on
 * attach and removed on detach, using the view's current observer in the same way as
 * CloseStatisticsLayoutListener, and cancel drops both registrations. The fragment creates it only
 * when a ProfileStatisticsFragment was restored.
 */
package com.zendeno.profile.statistics.overview

import android.view.View
import android.view.ViewTreeObserver
import com.melsanor.apputils.appcompat.ui.isViewCreated
import com.melsanor.apputils.common.concurrent.Cancelable

/**
 * Restores the "my statistics" state (toolbar, bottom navigation, close button)
 * once the restored view has been laid out.
 */
internal class ViewCreatedLayoutListener(
    private val view: View,
    private val fragment: ProfileOverviewFragment,
) : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener, Cancelable {

    private var viewTreeObserver: ViewTreeObserver = view.viewTreeObserver
    private var isCanceled: Boolean = false
    override fun isCanceled(): Boolean = isCanceled

    private fun removeLayoutListener() {
        if (!viewTreeObserver.isAlive) {
            viewTreeObserver = view.viewTreeObserver
        }
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun cancel() {
        if (!isCanceled) {
            view.removeOnAttachStateChangeListener(this)
            removeLayoutListener()
            isCanceled = true
        }
    }

    override fun onGlobalLayout() {
        // Runs on each layout pass while registered; the view check keeps it from touching a
        // binding that no longer exists.
        if (!isCanceled && fragment.isViewCreated()) {
            fragment.animateProfileToolbar(showMyStatsToolbar = true)
            fragment.presenter.hideBottomNavigation()
            fragment.setCloseStatisticsButtonVisible(isVisible = true)
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        viewTreeObserver = v.viewTreeObserver
        if (!isCanceled) {
            viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeLayoutListener()
    }
}
